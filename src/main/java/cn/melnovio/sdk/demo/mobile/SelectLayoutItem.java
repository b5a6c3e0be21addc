/*
 * Draws one picker cell from an ItemState: setItemState keeps the given object and repaints the
 * cell in one of three looks. An entry that cannot be selected gets a gray background with the
 * qq_sell_all image. A selected one gets the select background with the qq_select image, and any
 * other entry a plain background with the image gone. SelectLayout passes the same ItemState
 * objects it keeps in its map, so flag changes made there show up the next time it calls
 * setItemState.
 */
package cn.melnovio.sdk.demo.mobile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnovio.sdk.demo.R;

public class SelectLayoutItem extends RelativeLayout {
	
	private ItemState itemState;
	private RelativeLayout itemLayout;
	private ImageView imageView;
	private TextView textView;

	public SelectLayoutItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public SelectLayoutItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public SelectLayoutItem(Context context) {
		super(context);
		initView(context);
	}
	
	 private void initView(Context context) {
		 // get layout inflater
		 LayoutInflater inflater = LayoutInflater.from(context);
		
		// get view from resource
		 View view = inflater.inflate(R.layout.select_layout_item, this);

		 // get sub views
		 itemLayout = (RelativeLayout) view.findViewById(R.id.select_item_layout);
		 imageView = (ImageView) view.findViewById(R.id.select_item_img);
		 textView = (TextView) view.findViewById(R.id.select_item_text);
	 }
	 
	 public void setItemState(ItemState itemState) {
		 this.itemState = itemState;
		 updateView();
	 }
	 
	 /**
	  * Not-selectable takes precedence over selected: an entry with both flags set still gets the
	  * gray look. A null state leaves the cell as it was.
	  */
	 private void updateView() {
		 if (itemState != null) {
			if (!itemState.isCanSelected()){
				unavailableState();
			} else{
				if (itemState.isSelected()) {
					selectedState();
				} else{
					normalState();
				}
			}
		 }
	}

	private void normalState() {
		// Each look sets the text and background again, so switching looks leaves none of the
		// previous look's text or background.
		imageView.setVisibility(GONE);
		textView.setText(itemState.getText());
		itemLayout.setBackgroundResource(R.drawable.white_bg);
	}
	
	private void selectedState() {
		imageView.setVisibility(VISIBLE);
		imageView.setBackgroundResource(R.drawable.qq_select);
		textView.setText(itemState.getText());
		itemLayout.setBackgroundResource(R.drawable.white_bg_select);
	}
	
	private void unavailableState() {
		imageView.setVisibility(VISIBLE);
		imageView.setBackgroundResource(R.drawable.qq_sell_all);
		textView.setText(itemState.getText());
		itemLayout.setBackgroundResource(R.drawable.gray_bg);
	}
	
	/**
	 * Holder for one choice: text is what the cell shows, value is what SelectLayout.getValue
	 * returns for it, and canSelected decides whether a tap may select it.
	 */
	public static class ItemState {
		private String text ;
		private String value;
		private boolean canSelected = true;
		private boolean selected    = false;
		private int textSize;
		private int textColor;
		
		public ItemState(boolean canSelected, String text, String value) {
			this.canSelected = canSelected;
			this.text = text ;
			this.value = value;
		}
		
		public String getText() {
			return text;
		}
		
		public void setText(String text) {
			this.text = text;
		}
		
		public String getValue() {
			return value;
		}
		
		public void setValue(String value) {
			this.value = value;
		}
		
		public boolean isCanSelected() {
			return canSelected;
		}

		public void setCanSelected(boolean canSelected) {
			this.canSelected = canSelected;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public int getTextSize() {
			return textSize;
		}
		
		public void setTextSize(int textSize) {
			this.textSize = textSize;
		}
		
		public int getTextColor() {
			return textColor;
		}
		
		public void setTextColor(int textColor) {
			this.textColor = textColor;
		}
	}
}
