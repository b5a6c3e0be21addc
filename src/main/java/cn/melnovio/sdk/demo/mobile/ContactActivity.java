/*
 * Shows the device's recent call log and phone contacts in one list with three tabs, and sends the
 * number the user taps back to the activity that started this one. onCreate reads contacts first,
 * which fills the number-to-name map and the names list, then opens on the missed-call tab.
 * onClick switches tabs by rereading the call log or the contacts into itemList and building a new
 * MyAdapter. In the contacts tab, typing in the search box runs onTextChanged, which filters
 * itemList into a new adapter and sets searchFlag so getView reads rows by position instead of
 * through the sorted names. onItemClick normalizes the tapped number, puts it on the result intent
 * and finishes.
 */
package cn.melnovio.sdk.demo.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnovio.sdk.demo.R;
import cn.melnovio.sdk.demo.exception.EngineActivityData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述: 显示最近通话记录和联系人<br>
 */
public class ContactActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        TextWatcher {

    private static final String LOG_TAG = "ContactsAndCallRecordActivity";

    /**
     * Selected tab: 0 is all call records, 1 is missed calls, 2 is contacts. It starts at 1, so
     * the first screen built by init shows missed calls, and MyAdapter reads it each time it draws
     * a row to pick the row layout.
     */
    private int tabFlg = 1;

    private TextView allCallRecordTv;

    private TextView allCallMissTv;

    private TextView contactsTv;

    private ListView contentLView;

    private MyAdapter adapter;

    private EditText searchEt;

    private LinearLayout tabLayout, searchLayout;

    private Resources resource;

    /**
     * One pattern serves both readCallRecord, which formats call dates with it, and
     * compareCallTime, which parses those strings back, so the two uses must stay in step for the
     * parse to succeed.
     */
    private String FORMAT_YYYYMMDDHHSS2 = "yyyy-MM-dd HH:mm:ss";

    private TextView contactTitleTv;

    /**
     * Rows of the current tab. For call records each map holds number, name, time, duration and
     * type; for contacts it holds name, number and, where queried, sortKey. Each tab switch
     * replaces the whole list.
     */
    private List<Map<String, String>> itemList;

    /**
     * 联系人姓名列表
     */
    private List<String> names;

    private boolean isLoad = false;

    /**
     * 1 while the search box holds text, so getView reads the filtered list by position; -1
     * otherwise, so the contacts tab reads rows through names.
     */
    private int searchFlag = -1;

    private EngineActivityData mData = new EngineActivityData();

    /**
     * Release string from Build.VERSION.RELEASE; its prefix picks the query shape in
     * readCallRecord and readContacts.
     */
    private String osVersion;

    /**
     * Set by readContacts: true when the release contains "2.1". In that case the query has no
     * sort_key column and rows get no sortKey entry.
     */
    private boolean osFlg;

    /**
     * Maps a contact number to the contact name, with "+86" prepended when the number starts with
     * "1". readContacts fills it and readCallRecord looks names up with the same normalization, so
     * readContacts must run before any call-log read.
     */
    private Map<String, String> numberNameMap;

    private View contactNullLayout;

    private View contactLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_call_record_mage);

        init(mData);

    }

    private void init(EngineActivityData mData) {
        init();

        // The caller's "param" extra is kept here and sent back as "funcName" by onItemClick.
        funcName = getIntent().getStringExtra("param");
        isLoad = true;

    }

    /**
     * Binds the views and listeners, then loads data. readContacts runs before any call-log read
     * because it fills numberNameMap and names, which readCallRecord and the contacts tab depend
     * on.
     */
    private void init() {

        osVersion = getOs();

        resource = this.getResources();

        itemList = new ArrayList<Map<String, String>>();

        tabLayout = (LinearLayout) findViewById(R.id.contacts_call_menu_bar_layout);
        allCallRecordTv = (TextView) findViewById(R.id.all_call_record);
        allCallMissTv = (TextView) findViewById(R.id.call_out);
        contactsTv = (TextView) findViewById(R.id.contacts);
        contentLView = (ListView) findViewById(R.id.contacts_call_record_list);

        searchEt = (EditText) findViewById(R.id.contacts_search_edit);
        searchLayout = (LinearLayout) findViewById(R.id.contacts_search_layout);

        contactNullLayout = findViewById(R.id.contact_null_layout);
        contactLayout = findViewById(R.id.contact_layout);

        contactTitleTv = (TextView) findViewById(R.id.contact_title_textview);
        contactNullLayout.setVisibility(View.GONE);
        contactLayout.setVisibility(View.VISIBLE);
        contactTitleTv.setOnClickListener(this);

        searchEt.addTextChangedListener(this);
        allCallRecordTv.setOnClickListener(this);
        allCallMissTv.setOnClickListener(this);
        contactsTv.setOnClickListener(this);
        contentLView.setOnItemClickListener(this);

        numberNameMap = new HashMap<String, String>();

        // 读取联系人，没有联系人时显示空布局
        itemList = readContacts();
        // An empty contact list hides the whole list layout, even when call records exist.
        if (itemList == null || itemList.size() == 0) {
            contactNullLayout.setVisibility(View.VISIBLE);
            contactLayout.setVisibility(View.GONE);
        } else {
            // tabFlg is 1 here, so itemList is replaced by missed calls. The contacts read above
            // survive only through numberNameMap and names.
            switch (tabFlg) {
            case 0:
            case 1:
                itemList = readCallRecord(tabFlg);
                adapter = new MyAdapter(itemList);
                contentLView.setAdapter(adapter);
                break;
            case 2:
                if (searchEt.getText().toString() != null) {
                    searchEt.setText("");
                }
                itemList = readContacts();
                adapter = new MyAdapter(itemList);
                contentLView.setAdapter(adapter);
                break;
            default:
                break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isLoad = false;
        numberNameMap.clear();
        numberNameMap = null;
        itemList.clear();
        itemList = null;
    }

    public static String getOs() {
        return android.os.Build.VERSION.RELEASE;
    }

    @Override
    public void onClick(View v) {
        // Each tab button acts only when its tab is not already selected, so a repeated tap keeps
        // the current list and search state.
        int viewID = v.getId();
        if (viewID == R.id.all_call_record) {

            if (tabFlg != 0) {
                searchLayout.setVisibility(View.GONE);
                tabLayout.setBackgroundDrawable(resource.getDrawable(R.drawable.tab_all_call));
                tabFlg = 0;
                itemList = readCallRecord(tabFlg);
                adapter = new MyAdapter(itemList);
                contentLView.setAdapter(adapter);
            }

        } else if (viewID == R.id.call_out) {
            if (tabFlg != 1) {
                searchLayout.setVisibility(View.GONE);
                tabLayout.setBackgroundDrawable(resource.getDrawable(R.drawable.tab_call_miss));
                tabFlg = 1;
                itemList = readCallRecord(tabFlg);
                adapter = new MyAdapter(itemList);
                contentLView.setAdapter(adapter);
            }
        } else if (viewID == R.id.contacts) {
            if (tabFlg != 2) {

                // setText fires onTextChanged, which resets searchFlag to -1. Without that, getView
                // in this tab would read itemList directly instead of going through sorted names.
                if (searchEt.getText().length() > 0) {
                    searchEt.setText("");
                }

                searchLayout.setVisibility(View.VISIBLE);
                tabLayout.setBackgroundDrawable(resource.getDrawable(R.drawable.tab_contacts));
                tabFlg = 2;
                // Rereading contacts refills names in query order, so the Chinese-locale Collator
                // sort has to follow it for getView's position lookup to show names in collation
                // order.
                itemList = readContacts();
                Collections.sort(names, java.text.Collator.getInstance(Locale.CHINA));
                adapter = new MyAdapter(itemList);
                contentLView.setAdapter(adapter);
            }

        } else if (viewID == R.id.contact_title_textview) {
            // The title view acts as a back control and closes the screen without setting a
            // result.
            finish();
        }
    }

    /**
     * 将通话秒数拆分为时、分、秒
     */
    private List<String> compareSecond(String second) {
        List<String> durationList = new ArrayList<String>();
        // Returns one, two or three strings, most significant first, and getView picks the
        // duration format by the list size. For 3725: 3725/3600 gives 1 hour, 3725/60%60 gives 2
        // minutes and 3725%60 gives 5 seconds, so the result is [1, 2, 5]. 125 gives [2, 5], and
        // 42 gives the input string itself. A non-numeric or null string makes parseInt throw.
        int comSecond = Integer.parseInt(second);
        if (comSecond < 60) {
            durationList.add(second);
        } else if (comSecond >= 60 && comSecond < 3600) {
            int comMinute = comSecond / 60;
            comSecond %= 60;
            durationList.add(String.valueOf(comMinute));
            durationList.add(String.valueOf(comSecond));
        } else if (comSecond >= 3600) {
            int comHours = comSecond / 3600;
            int comMinute = comSecond / 60 % 60;
            comSecond %= 60;
            durationList.add(String.valueOf(comHours));
            durationList.add(String.valueOf(comMinute));
            durationList.add(String.valueOf(comSecond));
        }
        return durationList;
    }

    /**
     * Turns a call time string into a relative label. Both times are floored to whole minutes
     * since the epoch and subtracted. A call 90 minutes ago gives the hours label with 90/60 = 1,
     * and one 3 days ago (4320 minutes) gives the days label with 3. From 7 days up to 365 days
     * the label shows month and day; beyond that it shows year and month. A parse failure returns
     * null, and getView then leaves the time text unchanged.
     */
    private String compareCallTime(String callTime) {

        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_YYYYMMDDHHSS2);
        String curTime = sdf.format(System.currentTimeMillis());
        String resTime = null;
        try {
            Date curDate = sdf.parse(curTime);
            Date callDate = sdf.parse(callTime);
            long lCallMinute = callDate.getTime() / 60000;
            long lCurMinute = curDate.getTime() / 60000;
            long comMinute = lCurMinute - lCallMinute;

            // Zero and the under-60 branch use the same minutes label. A call time later than now
            // gives a negative difference, which also takes the under-60 branch.
            if (comMinute == 0) {
                resTime = String.format(resource.getString(R.string.str_call_talk_time_mitute_before), 0);
            } else if (comMinute < 60) {
                // 一小时之内
                resTime = String.format(resource.getString(R.string.str_call_talk_time_mitute_before), comMinute);
            } else if (comMinute >= 60 && comMinute < 24 * 60) {
                // 一天之内
                resTime = String.format(resource.getString(R.string.str_call_talk_time_hours_before), comMinute / 60);
            } else if (comMinute >= 24 * 60 && comMinute < 7 * 24 * 60) {
                // 一星期之内
                resTime = String.format(resource.getString(R.string.str_call_talk_time_day_before), comMinute / (24 * 60));
            } else if (comMinute >= 7 * 24 * 60 && comMinute < 365 * 24 * 60) {
                // 一年之内
                int index = callTime.indexOf("-");
                // Takes the five characters after the first '-', which is the MM-dd part of
                // "yyyy-MM-dd HH:mm:ss". It puts the month label where the dash was and appends
                // the day label at the end.
                resTime = callTime.substring(index + 1, index + 6).replaceFirst("-", resource.getString(R.string.str_msg_center_month))
                        + resource.getString(R.string.str_msg_center_day);
            } else if (comMinute >= 365 * 24 * 60) {
                // 超过一年
                int index = callTime.lastIndexOf("-");
                // lastIndexOf cuts the string before the day, leaving the yyyy-MM part. Its first
                // dash becomes the year label, and the month label is appended.
                resTime = callTime.substring(0, index).replaceFirst("-", resource.getString(R.string.str_msg_center_year))
                        + resource.getString(R.string.str_msg_center_month);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resTime;

    }

    /**
     * 描述: 获取最近通话记录<br>
     */
    private List<Map<String, String>> readCallRecord(int readType) {

        // readType 0 keeps every call and 1 keeps only missed calls; any other value returns an
        // empty list. At most 100 rows are returned, newest first.
        List<Map<String, String>> callRecordList = new ArrayList<Map<String, String>>();

        // Numbers already kept, used on newer releases to keep only the newest call for each
        // number. contains scans the whole list each time.
        List<String> seenNumbers = new ArrayList<String>();

        Map<String, String> callRecordMap;

        SimpleDateFormat sfd = new SimpleDateFormat(FORMAT_YYYYMMDDHHSS2);

        String name, number, type, time, duration;

        Cursor cursor = null;

        Date date;

        Uri uri = CallLog.Calls.CONTENT_URI;

        String[] projection = null;
        // On releases starting with "2", the selection string closes the WHERE clause and appends
        // GROUP BY number, and the sort order carries LIMIT 100. The provider itself therefore
        // returns one row per number. Both projections keep number, cached name, type, date and
        // duration at indices 1 to 5, which the loop reads by position.
        if (osVersion.startsWith("2")) {
            projection = new String[] { "max(" + CallLog.Calls.DATE + ") as min_date",
                    CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
                    CallLog.Calls.DATE, CallLog.Calls.DURATION };
            cursor = getContentResolver().query(uri, projection, "1=1)group by(" + CallLog.Calls.NUMBER, null,
                    CallLog.Calls.DATE + " DESC limit 100");
        } else {
            projection = new String[] { CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
                    CallLog.Calls.DATE, CallLog.Calls.DURATION };
            // Here the provider returns every call. The loop below reduces them to one per number
            // and applies the 100-row cap.
            cursor = getContentResolver().query(uri, projection, null, null, CallLog.Calls.DATE + " DESC");

        }

        if (cursor != null) {
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                // The cap counts rows kept, not rows read, so skipped duplicates and filtered-out
                // calls don't use it up.
                if (callRecordList.size() == 100) {
                    break;
                }
                callRecordMap = new HashMap<String, String>();
                cursor.moveToPosition(i);

                number = cursor.getString(1);
                // 同一号码只保留最近的一条
                if (!osVersion.startsWith("2")) {
                    // A number is marked seen before the type filter runs. In the missed tab, a
                    // number therefore shows only if its newest call was missed.
                    if (seenNumbers.contains(number)) {
                        continue;
                    } else {
                        seenNumbers.add(number);
                    }
                }

                type = cursor.getInt(3) + "";
                // The cached name read here is replaced below by the numberNameMap lookup. Numbers
                // that are not in the contacts get a null name, and getView then shows the
                // unknown-name text.
                name = cursor.getString(2);

                date = new Date(Long.parseLong(cursor.getString(4)));
                time = sfd.format(date);
                duration = cursor.getString(5);

                switch (readType) {
                case 0:

                    // The stored number stays as the log has it. Only the lookup key gets "+86",
                    // matching how readContacts keys numberNameMap.
                    callRecordMap.put("number", number);

                    if (number.startsWith("1")) {
                        number = "+86" + number;
                    }
                    name = numberNameMap.get(number);
                    callRecordMap.put("name", name);
                    callRecordMap.put("time", time);
                    callRecordMap.put("duration", duration);
                    callRecordMap.put("type", type);
                    callRecordList.add(callRecordMap);
                    break;
                case 1:
                    if (type.equals(CallLog.Calls.MISSED_TYPE + "")) {

                        callRecordMap.put("number", number);

                        if (number.startsWith("1")) {
                            number = "+86" + number;
                        }

                        name = numberNameMap.get(number);

                        callRecordMap.put("name", name);
                        callRecordMap.put("time", time);
                        callRecordMap.put("duration", duration);
                        callRecordMap.put("type", type);
                        callRecordList.add(callRecordMap);
                    }
                    break;
                default:
                    break;
                }

            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return callRecordList;
    }

    /**
     * 描述: 读取联系人<br>
     */
    private List<Map<String, String>> readContacts() {
        // Returns one row per contact in query order, which is sort_key order where that column is
        // queried. As side effects it refills names in the same order and adds each kept number to
        // numberNameMap.
        List<Map<String, String>> contactsList = new ArrayList<Map<String, String>>();
        Map<String, String> contactsMap;
        String name, number, rawContactId;

        String sortKey = "";
        boolean nextRead = false;
        List<String> tempList = new ArrayList<String>();
        if (names == null) {
            names = new ArrayList<String>();
        } else {
            if (!names.isEmpty()) {
                names.clear();
            }
        }
        Cursor cursor = null;

        // 获取联系人号码
        Uri primaryUri = Phone.CONTENT_URI;

        // A null release also takes the sort_key branch. Only a release containing "2.1" queries
        // the raw contact id without sort_key.
        if (osVersion == null || !osVersion.contains("2.1")) {
            osFlg = false;
            cursor = this.getContentResolver().query(primaryUri,
                    new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID, "sort_key" },
                    null, null, "sort_key");
        } else {
            osFlg = true;
            cursor = this.getContentResolver().query(primaryUri,
                    new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.RAW_CONTACT_ID }, null, null, null);
        }

        if (cursor != null) {
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                contactsMap = new HashMap<String, String>();
                cursor.moveToPosition(i);

                name = cursor.getString(0);
                number = cursor.getString(1);
                // Column 2 is the contact id, or the raw contact id on "2.1". Rows that share it
                // are different numbers of the same contact.
                rawContactId = cursor.getString(2);
                if (!osFlg) {
                    sortKey = cursor.getString(3);
                }

                // 筛选rawContactId重复的
                for (int j = 0; j < tempList.size(); j++) {
                    // The scan covers every kept id, so the cost grows with the square of the row
                    // count. Only the first number row of each contact in cursor order is kept,
                    // and later rows are dropped.
                    if (tempList.get(j).equals(rawContactId)) {
                        nextRead = true;
                    }
                }
                if (nextRead) {
                    nextRead = false;
                } else {
                    tempList.add(rawContactId);
                    contactsMap.put("name", name);
                    names.add(name);
                    contactsMap.put("number", number);
                    if (number.startsWith("1")) {
                        number = "+86" + number;
                    }
                    // "+86" is prepended to the map key only. The row keeps the number as stored,
                    // while call-log lookups, normalized the same way, still find the name.
                    numberNameMap.put(number, name);
                    if (!osFlg) {
                        contactsMap.put("sortKey", sortKey.toLowerCase());
                    }
                    contactsList.add(contactsMap);
                }
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return contactsList;
    }

    /**
     * Keeps only the ASCII digits 0-9, in order; for "12 34-5" it returns "12345".
     */
    private String formatPhoneNumber(String telNumber) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < telNumber.length(); i++) {
            String c = "" + telNumber.charAt(i);
            if (c.matches("[1234567890]")) {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     * Value of the "param" extra read in onCreate, echoed back to the caller as "funcName".
     */
    private String funcName;

    /**
     * Reads the number from the tapped row's text view rather than from a list. Call records,
     * contacts and search results are therefore handled the same way.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // 获取所选条目的电话号码
            TextView numberTv = (TextView) view.findViewById(R.id.contacts_call_record_number);
            String telNumber = numberTv.getText().toString().replaceAll(" ", "");

            if (!TextUtils.isEmpty(telNumber)) {

                // 去掉+86
                if (telNumber.startsWith("+86")) {
                    // Strips a leading "+86" or "86", so both forms followed by 11 digits reach
                    // the 11-character check.
                    telNumber = telNumber.substring(3);
                } else if (telNumber.startsWith("86")) {
                    telNumber = telNumber.substring(2);
                }

                Intent intent = this.getIntent();
                // Only an 11-character number is returned. Any other length shows a toast, and the
                // screen still closes below.
                if (telNumber.length() == 11) {
                    String lastNumberString = this.formatPhoneNumber(telNumber);
                    // formatPhoneNumber drops non-digits, so a result shorter than 11 makes this
                    // substring throw. The catch below logs it and the screen stays open.
                    lastNumberString = lastNumberString.substring(lastNumberString.length() - 11, lastNumberString.length());
                    intent.putExtra("chargeNumber", formatPhoneNumber(lastNumberString));
                    Log.e("lastNumberString", formatPhoneNumber(lastNumberString));
                    intent.putExtra("funcName", funcName);
                    // The result goes on the intent that started this activity, with result code
                    // 1984 and the number under "chargeNumber".
                    this.setResult(1984, intent);
                } else {
                    Toast.makeText(this, this.getString(R.string.contracsEorror), Toast.LENGTH_SHORT).show();
                }
            }
            // Reached after either branch, and also when the number text is empty; in those last
            // cases no result is set.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on every edit of the search box, including setText("") from onClick, and always
     * installs a new adapter. The search scans itemList, so it matches whatever list the current
     * tab last loaded.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        List<Map<String, String>> searchResultList = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> tempList = new ArrayList<Map<String, String>>();

        // 搜索框输入的内容
        String result = searchEt.getText().toString();
        if (!TextUtils.isEmpty(result)) {
            // searchFlag 1 makes getView read the filtered list by position instead of going through
            // names.
            searchFlag = 1;
            // An all-digit query keeps each row whose number contains it as a substring, in list
            // order.
            if (isNumeric(result)) {
                for (Map<String, String> map : itemList) {
                    String number = map.get("number");
                    if (number.contains(result)) {
                        searchResultList.add(map);
                    }
                }
            } else {
                // 转换为小写拼音
                result = Pinyin4jUtils.getPinyins(getApplicationContext(), result, false).toLowerCase();
                // Each name is tried in up to two forms: first the full getPinyins form, then the
                // getHeadStr form. A prefix or exact match in either form goes to
                // searchResultList, and a match found only by containment goes to tempList. The
                // getHeadStr form is tried only when the full form neither starts with nor
                // contains the query.
                for (Map<String, String> map : itemList) {
                    String strPinyin = Pinyin4jUtils.getPinyins(getApplicationContext(), map.get("name"), false).toLowerCase();
                    if (!strPinyin.startsWith(result) && !strPinyin.equalsIgnoreCase(result)) {
                        if (strPinyin.contains(result)) {
                            tempList.add(map);
                        } else {
                            strPinyin = Pinyin4jUtils.getHeadStr(getApplicationContext(), map.get("name")).toLowerCase();
                            if (!strPinyin.startsWith(result) && !strPinyin.equalsIgnoreCase(result)) {
                                if (strPinyin.contains(result)) {
                                    tempList.add(map);
                                }
                            } else {
                                searchResultList.add(map);
                            }
                        }
                    } else {
                        searchResultList.add(map);
                    }
                }
                // 包含匹配的结果排在前缀匹配之后
                for (Map<String, String> map : tempList) {
                    searchResultList.add(map);
                }
            }

            adapter = new MyAdapter(searchResultList);
        } else {
            // Clearing the box restores the unfiltered list and re-sorts names, so getView's
            // sorted-names path applies again.
            searchFlag = -1;
            Collections.sort(names, java.text.Collator.getInstance(Locale.CHINA));
            adapter = new MyAdapter(itemList);
        }

        contentLView.setAdapter(adapter);

    }

    /**
     * onTextChanged does all the work for TextWatcher; this method and afterTextChanged stay
     * empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Each tab switch or search builds a new adapter over a new list. getView branches on tabFlg
     * and searchFlag, which are read at draw time.
     */
    private class MyAdapter extends BaseAdapter {

        /**
         * Holder of the row being bound. Each getView call overwrites it, so it is valid only
         * within that call.
         */
        private ViewHolder vh;
        private List<Map<String, String>> mList;
        private Map<String, String> itemMap;

        /**
         * Keeps a reference to the given list, so later changes to that list show through.
         */
        public MyAdapter(List<Map<String, String>> itemList) {
            this.mList = itemList;
        }

        @Override
        public int getCount() {
            // 没有搜索到联系人
            if (mList.size() == 0 && searchEt.getText().length() > 0 && tabFlg == 2) {
                // The extra count makes getView draw one placeholder row with the no-result text.
                return 1;
            } else {
                return mList.size();
            }
        }

        /**
         * The click path never uses getItem or getItemId; onItemClick reads the row's view
         * instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

            // Each row is inflated once and then reused, with its ViewHolder stored as the view's
            // tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.contacts_call_record_list_item, null);
                vh = new ViewHolder();
                vh.nameTv = (TextView) convertView.findViewById(R.id.contacts_call_record_name);
                vh.numberTv = (TextView) convertView.findViewById(R.id.contacts_call_record_number);
                vh.durationTv = (TextView) convertView.findViewById(R.id.contacts_call_record_talk_duration);
                vh.timeTv = (TextView) convertView.findViewById(R.id.contacts_call_record_talk_time);
                vh.callTypeImg = (ImageView) convertView.findViewById(R.id.contacts_call_record_head_ico);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            if (mList.size() > 0) {
                itemMap = mList.get(position);
                List<String> durationList = new ArrayList<String>();
                String time;
                switch (tabFlg) {
                case 0:
                case 1:
                    vh.numberTv.setText(itemMap.get("number"));
                    durationList = compareSecond(itemMap.get("duration"));

                    if (itemMap.get("name") != null && !"".equals(itemMap.get("name"))) {
                        vh.nameTv.setText(itemMap.get("name"));
                    } else {
                        vh.nameTv.setText(resource.getString(R.string.str_contacts_unkown_name));
                    }
                    time = compareCallTime(itemMap.get("time"));
                    if (time != null) {
                        vh.timeTv.setText(time);
                    }
                    // 3: 未接, 1: 呼入, 2: 呼出
                    if ("3".equals(itemMap.get("type"))) {
                        // Missed calls always show zero seconds, whatever duration the log
                        // records.
                        vh.durationTv.setText(String.format(resource.getString(R.string.str_call_talk_duration_second), 0));
                        vh.callTypeImg.setBackgroundDrawable(resource.getDrawable(R.drawable.call_miss));
                    } else {
                        if ("1".equals(itemMap.get("type"))) {
                            vh.callTypeImg.setBackgroundDrawable(resource.getDrawable(R.drawable.call_in));
                        } else if ("2".equals(itemMap.get("type"))) {
                            vh.callTypeImg.setBackgroundDrawable(resource.getDrawable(R.drawable.call_out));
                        }
                        // The list size from compareSecond picks the seconds, minutes-seconds or
                        // hours-minutes-seconds format.
                        switch (durationList.size()) {
                        case 1:
                            vh.durationTv.setText(String.format(resource.getString(R.string.str_call_talk_duration_second),
                                    durationList.get(0)));
                            break;
                        case 2:
                            vh.durationTv.setText(String.format(resource.getString(R.string.str_call_talk_duration_minute_second),
                                    durationList.get(0), durationList.get(1)));
                            break;
                        case 3:
                            vh.durationTv.setText(String.format(resource.getString(R.string.str_call_talk_duration_hours_minute_second),
                                    durationList.get(0), durationList.get(1), durationList.get(2)));
                            break;
                        default:
                            break;
                        }
                    }
                    break;
                case 2:
                    // With a search active, the row is read from this adapter's filtered list by
                    // position.
                    if (1 == searchFlag) {
                        vh.nameTv.setText(itemMap.get("name"));
                        vh.numberTv.setText(itemMap.get("number"));
                        vh.callTypeImg.setBackgroundDrawable(resource.getDrawable(R.drawable.contact_head));
                    } else {
                        // 如果联系人不为空,根据首字母顺序setText
                        if (names != null && names.size() > 0) {
                            // Without a search, the position indexes names, which onClick sorted.
                            // The number comes from the first itemList map that has any value
                            // equal to that name, so two contacts with the same name both show the
                            // first one's number.
                            String nameString = names.get(position);
                            // 如果MAP中存在此name
                            findName:
                            for (Map<String, String> map1 : itemList) {
                                Set<String> mapSet = map1.keySet();
                                for (Iterator<String> iter = mapSet.iterator(); iter.hasNext();) {
                                    String key = iter.next();
                                    if (map1.get(key).equals(nameString)) {
                                        vh.nameTv.setText(nameString);
                                        vh.numberTv.setText(map1.get("number"));
                                        break findName;
                                    }
                                }
                            }
                        }
                        vh.callTypeImg.setBackgroundDrawable(resource.getDrawable(R.drawable.contact_head));
                    }
                    break;
                default:
                    break;
                }
            } else if (tabFlg == 2) {
                // Placeholder row for an empty search result; it also hides the icon.
                vh.nameTv.setText(resource.getString(R.string.str_contacts_search_null));
                vh.callTypeImg.setVisibility(View.GONE);
            }

            return convertView;

        }

    }

    /**
     * Matches zero or more ASCII digits against the whole string, so an empty string also counts
     * as numeric. onTextChanged calls it only with non-empty text.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Cached child views of one list row, kept as that row view's tag.
     */
    public final static class ViewHolder {
        private TextView nameTv;
        private TextView numberTv;
        private TextView durationTv;
        private TextView timeTv;
        private ImageView callTypeImg;

        private ViewHolder() {
        }
    }

}
