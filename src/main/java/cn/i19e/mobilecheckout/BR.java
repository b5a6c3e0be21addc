package cn.i19e.mobilecheckout;

/** What the data-binding compiler would generate: the ids of the layouts' binding variables. */
public class BR {
    public static final int _all = 0;
    public static final int map = 1;
    public static final int notice = 2;
    public static final int order = 3;

    public static final String[] NAMES = {"_all", "map", "notice", "order"};
}
