package cn.i19e.mobilecheckout.common;

/** A row of a paged list: getIndex is the value that asks for the page after it. */
public interface ShowInListable {
    String getIndex();
}
