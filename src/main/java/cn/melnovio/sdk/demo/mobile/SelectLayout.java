/*
 * Builds a single-choice picker from nine tappable cells for keys "0" to "8" and a numeric text
 * field that stands for key "9", all backed by a map of ItemState entries. A tap, or focus on the
 * field, goes to setItemSelect. It clears the selected flags, marks the chosen entry and enables
 * or disables the field. Then updateView pushes each entry to its cell and reports getValue to the
 * listener. Typed text is filtered as it changes, either as a positive number up to highLimit or,
 * when editerN is 10, as a multiple of ten.
 */
package cn.melnovio.sdk.demo.mobile;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnovio.sdk.demo.R;
import cn.melnovio.sdk.demo.mobile.SelectLayoutItem.ItemState;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectLayout extends LinearLayout implements TextWatcher {

	private Context context;

	private EditText itemEdit;
	private RelativeLayout itemEditLayout;
	private ImageView itemEditImg;
	private TextView itemEditTv;
	private LinearLayout item_edit_parent;

	/**
	 * Entry mode for the field: 10 makes onTextChanged keep the typed number a multiple of ten,
	 * and any other value only checks highLimit. setData resets it to 1.
	 */
	private int editerN = 1;
	/**
	 * Largest number the field accepts; larger input is cut back and highLimitToastStr is shown.
	 */
	private int highLimit = 10000000;

	private TextView promptTextView;

	/**
	 * Key of the current choice; 9 makes getValue read the text field instead of the map.
	 */
	private int selectId;

	/**
	 * Cells in layout order, so index i holds the cell for key i.
	 */
	private ArrayList<SelectLayoutItem> itemList;

	private SelectLayoutChangeListener listener;
	
	private HashMap<String, ItemState> data;
	private String highLimitToastStr;

	public SelectLayout(Context context) {
		super(context);
		initView(context);
	}

	public SelectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setHighLimit(int highLimit, String highLimitToastStr) {
		this.highLimit = highLimit;
		this.highLimitToastStr = highLimitToastStr;
	}

	public int getEditerN() {
		return editerN;
	}

	public void setEditerN(int editerN) {
		this.editerN = editerN;
		// Repaints the cells and notifies the listener, but leaves text already typed as it is.
		updateView();
	}

	private void initView(Context context) {
		// get context
		this.context = context;

		// init data
		initData();
		
		// get layout inflater
		LayoutInflater inflater = LayoutInflater.from(context);

		itemList = new ArrayList<SelectLayoutItem>();

		// Passing this as root attaches the inflated children to this layout, so lookups on view
		// or on this find the same children.
		View view = inflater.inflate(R.layout.select_layout, this);

		SelectLayoutItem item1 = (SelectLayoutItem) view.findViewById(R.id.item1);
		item1.setOnClickListener(itemOnClickListener);
		itemList.add(item1);
		
		SelectLayoutItem item2 = (SelectLayoutItem) view.findViewById(R.id.item2);
		item2.setOnClickListener(itemOnClickListener);
		itemList.add(item2);

		SelectLayoutItem item3 = (SelectLayoutItem) view.findViewById(R.id.item3);
		item3.setOnClickListener(itemOnClickListener);
		itemList.add(item3);

		SelectLayoutItem item4 = (SelectLayoutItem) view.findViewById(R.id.item4);
		item4.setOnClickListener(itemOnClickListener);
		itemList.add(item4);

		SelectLayoutItem item5 = (SelectLayoutItem) view.findViewById(R.id.item5);
		item5.setOnClickListener(itemOnClickListener);
		itemList.add(item5);

		SelectLayoutItem item6 = (SelectLayoutItem) view.findViewById(R.id.item6);
		item6.setOnClickListener(itemOnClickListener);
		itemList.add(item6);

		SelectLayoutItem item7 = (SelectLayoutItem) view.findViewById(R.id.item7);
		item7.setOnClickListener(itemOnClickListener);
		itemList.add(item7);

		SelectLayoutItem item8 = (SelectLayoutItem) view.findViewById(R.id.item8);
		item8.setOnClickListener(itemOnClickListener);
		itemList.add(item8);
		
		SelectLayoutItem item9 = (SelectLayoutItem) view.findViewById(R.id.item9);
		item9.setOnClickListener(itemOnClickListener);
		itemList.add(item9);

		item_edit_parent = (LinearLayout) view.findViewById(R.id.item_edit_parent);
		itemEdit = (EditText) view.findViewById(R.id.item_edit);
		itemEditLayout = (RelativeLayout) findViewById(R.id.item_edit_layout);
		itemEditTv = (TextView) findViewById(R.id.item_edit_tv);
		itemEditImg = (ImageView) findViewById(R.id.item_edit_img);
		promptTextView = (TextView) findViewById(R.id.item_select_prompt);
      
		// The watcher is added after this call, so the clearing setText inside it does not reach
		// onTextChanged.
		setItemEditUnEnable();
		itemEdit.addTextChangedListener(this);
		// Gaining focus is the only way key 9 gets selected, since no cell click maps to it;
		// tapping the label leads here too.
		itemEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					setItemSelect(9);
				}
			}
		});
		itemEditTv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				itemEdit.requestFocus();
			}
		});
		// Runs while the listener is still null, so the first selection is not reported.
		setData(data);
	}
	
	public void setOnChangeListener(SelectLayoutChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Key "9" is the free-entry choice. getValue never returns its value, because it returns the
	 * typed text instead.
	 */
	private void initData() {
		data = new HashMap<String, ItemState>();
		
		data.put("0", new ItemState(true, "1个月", "1"));
		
		data.put("1", new ItemState(true, "2个月", "2"));
		data.put("2", new ItemState(true, "3个月", "3"));
		data.put("3", new ItemState(true, "4个月", "4"));
		data.put("4", new ItemState(true, "5个月", "5"));
		data.put("5", new ItemState(true, "10个月", "6"));
		data.put("6", new ItemState(true, "半年", "7"));
		data.put("7", new ItemState(true, "一年", "8"));
		data.put("8", new ItemState(true, "两年", "9"));
		data.put("9", new ItemState(true, "其他", "0"));
	}
	
	/**
	 * Replaces the map and selects the lowest key from 0 to 9 that is present, so a map holding
	 * only "3" and "9" selects 3. selectId is set before setItemSelect, so it points at that key
	 * even when the entry is not selectable. With a null map the selection stays and updateView
	 * does nothing.
	 */
	public void setData(HashMap<String, ItemState> data) {
		this.data = data;
		this.editerN = 1;
		
		if (data != null) {
			for (int i = 0; i < 10; i++) {
				ItemState itemState = data.get(i+"");
				if (itemState != null) {
					this.selectId = i;
					this.setItemSelect(selectId);
					break;
				}
			}
		}	
		updateView();
	}

	/**
	 * A key absent from the map leaves selectId unchanged.
	 */
	public void setDefaultSelect(int i) {
		ItemState itemState = data.get(i+"");
		if (itemState != null) {
			this.selectId = i;
			this.setItemSelect(selectId);
		}
	}	
	
	/**
	 * Only keys 0 to 8 have cells. A missing key makes its cell INVISIBLE, which keeps its
	 * grid space. Each call ends by notifying the listener.
	 */
	public void updateView() {
		if (data != null) {
			for (int i = 0; i < 9; i++) {
				ItemState itemState  = data.get(i+"");
				SelectLayoutItem sli = itemList.get(i);
				if (itemState == null) {
					sli.setVisibility(View.INVISIBLE);
				} else {
					sli.setVisibility(View.VISIBLE);
					sli.setItemState(itemState);
				}
			}
			stateChange();
		}
	}

	/**
	 * Covers key 9 as well, so the field choice loses its flag when a cell is picked.
	 */
	private void clearAllItemState() {
		if (data != null) {
			for (int i = 0; i < 10; i++) {
				ItemState itemstate = data.get(i+"");
				if (itemstate != null) {
					itemstate.setSelected(false);
				}
			}
		}
	}
	
	/**
	 * Entries that are missing or not selectable keep the previous selection. With data, the view
	 * is refreshed and the listener notified either way.
	 */
	private void setItemSelect(int i) {
		ItemState itemstate = data == null ? null : data.get(""+i);

		if (itemstate != null && itemstate.isCanSelected()) {
			// Clearing first leaves exactly one entry flagged once this branch ends.
			clearAllItemState();
			selectId = i;
			itemstate.setSelected(true);
			if (i != 9) {
				// The prompt is hidden only when a cell is chosen; choosing the field leaves it
				// showing.
				if (promptTextView != null && View.GONE != promptTextView.getVisibility()) {
					promptTextView.setVisibility(View.GONE);
				}
				setItemEditUnEnable();
			} else {
				setItemEditEnable();
			}
		}
		updateView();
	}

	private void setItemEditEnable() {
		itemEditLayout.setBackgroundResource(R.drawable.white_bg_select);
		itemEditImg.setVisibility(View.VISIBLE);
		// Clearing the text fires the watcher with an empty string, which onTextChanged skips and
		// afterTextChanged reports.
		itemEdit.setText("");
  	    showInputMethod(itemEdit);
	}

	private void setItemEditUnEnable() {
		itemEditLayout.setBackgroundResource(R.drawable.edit_white_bg);
		itemEditImg.setVisibility(View.INVISIBLE);
		itemEdit.setText("");
		itemEdit.setPadding(10, 0, 0, 0);
		itemEdit.clearFocus();
		hideInputMethod(itemEdit);
	}

	private void showInputMethod(EditText et) {
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		InputMethodManager imm = (InputMethodManager) et.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, 0);
	}

	private void hideInputMethod(EditText et) {
		InputMethodManager imm = (InputMethodManager) et.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

	public String getValue() {
		String result;
		// For key 9 the raw typed text is returned, which may be empty. Otherwise it is the
		// entry's value string, such as "3" for key "2" in the default map.
		if (selectId == 9) {
			result = itemEdit.getText().toString();
		} else {		
			ItemState itemState = data.get(""+selectId);
			result = itemState.getValue();
		}
		return result;
	}

	public void setHint(int strId) {
		itemEdit.setHintTextColor(getResources().getColor(R.color.c_a4a4a4));
		itemEdit.setHint(strId);
	}

	/**
	 * Cell ids map to keys one lower: item1 selects 0 and item9 selects 8.
	 */
	private OnClickListener itemOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			int i = v.getId();
			if (i == R.id.item1) {
				setItemSelect(0);
			} else if (i == R.id.item2) {
				setItemSelect(1);
			} else if (i == R.id.item3) {
				setItemSelect(2);
			} else if (i == R.id.item4) {
				setItemSelect(3);
			} else if (i == R.id.item5) {
				setItemSelect(4);
			} else if (i == R.id.item6) {
				setItemSelect(5);
			} else if (i == R.id.item7) {
				setItemSelect(6);
			} else if (i == R.id.item8) {
				setItemSelect(7);
			} else if (i == R.id.item9) {
				setItemSelect(8);
			}
		}
	};

	private void stateChange() {
		if (listener != null) {
			listener.onChange(getValue());
		}
	}

	/**
	 * Fires after every edit, including the setText corrections made in onTextChanged, so the
	 * listener sees each corrected text.
	 */
	public void afterTextChanged(Editable s) {
		stateChange();
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Empty text passes straight through, so clearing the field is never undone.
		if (s.toString() != null && !"".equals(s.toString())) {
			int num = 0;
			try {
				// Non-digits and numbers past the int range both throw. The catch then drops all
				// text from start on, so typing x after 12 gives back 12.
				num = Integer.parseInt(s.toString());
				// Zero, including 00, empties the field.
				if (num == 0) {
					itemEdit.setText("");
					return;
				}
			} catch (Exception e) {
				itemEdit.setText(s.toString().subSequence(0, start));
				itemEdit.setSelection(start);
				return;
			}
			// In tens mode, a start equal to the new length means characters were removed from the
			// end.
			if (editerN == 10) {
				String str = s.toString();
				if (str.length() == start) {
					// After such a deletion, a single digit or a value not ending in 0 is cleared,
					// so removing the 0 from 50 empties the field.
					if (str.length() == 1 || Integer.valueOf(str) % 10 != 0) {
						itemEdit.setText("");
						return;
					}

				} else {
					// A first digit gets a 0 appended, with the cursor placed before it: typing 5
					// shows 50, and typing 3 next makes 530.
					if (str.length() == 1) {
						itemEdit.setText(str + "0");
						itemEdit.setSelection(str.length());
					} else if (num > highLimit) {
						if (Integer.valueOf(str) % 10 != 0) {
							itemEdit.setText(str.substring(0, str.length() - 1));
							itemEdit.setSelection(str.length() - 1);
						} else {
							String tmp_str = str.substring(0, start);
							itemEdit.setText(tmp_str + "0");
							itemEdit.setSelection(tmp_str.length());
						}
						Toast.makeText(context, highLimitToastStr, Toast.LENGTH_SHORT).show();
						return;
					}
				}
			} else if (num > highLimit) {
				itemEdit.setText(s.toString().subSequence(0, start));
				itemEdit.setSelection(start);
				Toast.makeText(context, highLimitToastStr, Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Shows or hides the whole field row; the catch only logs.
	 */
	public void setEditVisible(boolean visible) {
		try {
			if (visible) {
				item_edit_parent.setVisibility(View.VISIBLE);
			} else {
				item_edit_parent.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSelectLabel(String text) {
		if (text != null) {
			try {
				this.itemEditTv.setText(text);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resolves the resource string and hands it to the String overload, where an empty message
	 * hides the prompt.
	 */
	public void setPromptMessage(int message) {
		try {
			setPromptMessage(this.context.getResources().getString(message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPromptMessage(String message) {
		try {
			if (TextUtils.isEmpty(message)) {
				promptTextView.setVisibility(View.GONE);
			} else {
				promptTextView.setVisibility(View.VISIBLE);
				promptTextView.setText(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public EditText getEditText() {
		return itemEdit;
	}

	/**
	 * Called with getValue() after every selection refresh and every text change.
	 */
	public interface SelectLayoutChangeListener {
		public void onChange(String value);
	}
}
