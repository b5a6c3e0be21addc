package cn.i19e.mobilecheckout.common;

/** An item that SelectListActivity can offer: getShowText is its row's text. */
public interface Selectable {
    String getShowText();
}
