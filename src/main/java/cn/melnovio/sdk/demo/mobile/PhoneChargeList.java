/*
 * Shows a two-entry choice list and returns the tapped entry to the caller. The whichOne extra
 * picks the entries: "1" gives 电信 and 联通, and "2" gives 固话 and 小灵通, each with a logo. The
 * chargeTypeAndTrader extra names the current choice, and the adapter shows the chosen flag on the
 * row whose text matches it. A tap writes the row's text back into the launching Intent under
 * chargeTypeAndTrader, sets the result code to the row position and finishes.
 */
package cn.melnovio.sdk.demo.mobile;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnovio.sdk.demo.R;
import cn.melnovio.sdk.demo.util.ViewHolderUtils;
import cn.melnovio.sdk.demo.web.AbstractAppsLayoutActivity;

import java.util.ArrayList;

/**
 * 固定电话列表
 */
public class PhoneChargeList extends AbstractAppsLayoutActivity {
    private ListView mobileTypeList;
    private ArrayList<PhoneListItem> dataList;
    private TextView titleTextView;
    private String whichOne;
    private String chargeTypeAndTrader;
    private Intent intent;
    @Override
    public int getAppsLayoutId() {
        return R.layout.mobile_product_list;
    }
    
    @Override
    public int getLeftImageId() {
        return R.drawable.backsingle;
    }
    
    @Override
    public String getTitleString() {
        return getResources().getString(R.string.back);
    }
    
    @Override
    public View.OnClickListener getLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        };
    }
    
    @Override
    public View.OnClickListener getTitleOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        };
    }

    /**
     * initDataList runs before the adapter is attached, so dataList is built before getCount is
     * first called.
     */
    @Override
    public void initAppsView(View view) {
        initDataList();
        mobileTypeList = (ListView)view.findViewById(R.id.mobile_type_list);
        adapter = new PhoneTypeListAdapter();
        mobileTypeList.setAdapter(adapter);
        mobileTypeList.setOnItemClickListener(myOnItemClickListener);
    }
    private AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // This local shadows the field of the same name; the field, which drives the chosen
            // flag, is left unchanged.
            String chargeTypeAndTrader = dataList.get(position).getTextString();
            intent.putExtra("chargeTypeAndTrader", chargeTypeAndTrader);
            // The result code is the tapped position: 0 for the first row and 1 for the second.
            // The returned Intent is the launching one, so it still carries whichOne alongside the
            // new extra.
            setResult(position, intent);
            finish();
        }
    };
    

    /**
     * Only "1" and "2" build a list. For any other or missing whichOne, dataList stays null and
     * the title text is left as the layout set it.
     */
    private  void initDataList(){
        intent = getIntent();
        whichOne = intent.getStringExtra("whichOne");
        
        chargeTypeAndTrader = intent.getStringExtra("chargeTypeAndTrader");
        titleTextView = (TextView)findViewById(R.id.mobile_product_list_title);
        if(whichOne!=null && "1".equals(whichOne)){//运营商
            
            dataList = new ArrayList<PhoneListItem>();
            PhoneListItem phoneListItem = new PhoneListItem("电信", R.drawable.dianxin_logo);
            dataList.add(phoneListItem);
            phoneListItem = new PhoneListItem("联通", R.drawable.liantong_logo);
            dataList.add(phoneListItem);
           
            titleTextView.setText("选择运营商:");
        }else if (whichOne!=null && "2".equals(whichOne)){//充值类型
            
            dataList = new ArrayList<PhoneListItem>();
            PhoneListItem phoneListItem = new PhoneListItem("固话", R.drawable.guhua_logo);
            dataList.add(phoneListItem);
            phoneListItem = new PhoneListItem("小灵通", R.drawable.xiaolingtong_logo);
            dataList.add(phoneListItem);
            
            titleTextView.setText("选择充值类型:");
        }
        
    }
    
    /**
     * One row, holding its display text and a drawable id. An id of -1 means no logo, and the
     * adapter then leaves the icon background as it was.
     */
    public class PhoneListItem {
        private int  imageId =-1;
        private String textString ;
        
        public String getTextString() {
            return textString;
        }

        public void setTextString(String textString) {
            this.textString = textString;
        }

        public PhoneListItem(String textString,int imageId) {
            this.textString = textString;
            this.imageId = imageId;
        }
        
        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }
    }
    
    private PhoneTypeListAdapter adapter;
    /**
     * Backed directly by dataList, and the item id is simply the position.
     */
    private class PhoneTypeListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }
        
        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row passed in as convertView is reused; a new one is inflated only when none is
            // given.
            if(null == convertView) {
                convertView = LayoutInflater.from(PhoneChargeList.this).inflate(R.layout.mobile_product_list_item, null);
            }
            
            TextView tv = ViewHolderUtils.getView(convertView, R.id.mobile_name);
            ImageView imLogo = ViewHolderUtils.getView(convertView, R.id.mobile_icon);
            
            
            ImageView chosen = ViewHolderUtils.getView(convertView, R.id.mobile_choose_flag);
            // Reset on every bind, because a reused row may still show the flag from the item it
            // displayed before.
            chosen.setVisibility(View.GONE);
            
            PhoneListItem showItem = dataList.get(position);
            if (null != showItem) {
            	tv.setText(showItem.getTextString());
            	if(-1!=showItem.getImageId()){
            	    imLogo.setBackgroundResource(showItem.getImageId());
            	}
            	// 标记当前已选中的项
            	if(null!=chargeTypeAndTrader) {
            	    // Only the item text is trimmed. A stored value of "联通" matches the 联通 row,
            	    // but a stored value with a trailing space would match no row.
            	    if(chargeTypeAndTrader.equals(showItem.getTextString().trim())) {
            	        chosen.setVisibility(View.VISIBLE);
            	    }
            	}
           }
            
            return convertView;
            
        }
        
    }
}
