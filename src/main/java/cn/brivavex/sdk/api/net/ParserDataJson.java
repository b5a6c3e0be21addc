/*
 * Turns JSON response text from the server into plain Java values: a header parser fills a
 * ResultBean and returns a targetid-to-value map, and separate methods flatten order lists,
 * message-center records and announcement records into lists of string maps, or read a single
 * proCharge flag. Every method builds its result first, parses inside one try block, and on any
 * JSON or number error prints the stack trace and returns whatever was collected so far instead of
 * throwing. The methods share no state, and ResponseHeader only holds the header fields during a
 * single parserResponseJson call.
 */
package cn.brivavex.sdk.api.net;

import cn.brivavex.sdk.api.bean.ResultBean;
import cn.brivavex.sdk.api.util.ModelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析json工具类
 */
public class ParserDataJson {
	
	/**
	 * 
	 * @name ResponseHeader
	 * @describe 本地结构体用来存有关头信息
	 */
	public class ResponseHeader{

		/**
		 * Each of cmdcode, dispcode and dataKind is filled by a getString call, so after a header
		 * parse succeeds none of them is null; parserResponseJson never sets resCodeString.
		 */
		private String cmdcode;
		private String dispcode;
		private String dataKind;
		private String resCodeString;
		
		public String getResCode(){
			return resCodeString;
		}
		public void setResCode(String resCodeString){
			this.resCodeString = resCodeString;
		}
		
		public String getDataKind() {
			return dataKind;
		}

		public void setDataKind(String dataKind) {
			this.dataKind = dataKind;
		}

		public String getDispcode() {
			return dispcode;
		}

		public void setDispcode(String dispcode) {
			this.dispcode = dispcode;
		}

		public String getCmdcode() {
			return cmdcode;
		}

		public void setCmdcode(String cmdcode) {
			this.cmdcode = cmdcode;
		}
	}

    /**
     * 解析json头信息工具
     * @param responseStr
     * @param resultBean
     * @return
     */
	public Map<String, String> parserResponseJson(String responseStr, ResultBean resultBean) {
		
		// Returned even when parsing fails or datas is absent, so callers get an empty map instead
		// of null.
		Map<String, String> mapResult = new HashMap<String, String>();
		
		try {
			
			ResponseHeader rh = new ResponseHeader();
			String headerMsg;
			int error;
			
			// Malformed text throws here and goes to the catch block, leaving resultBean
			// untouched.
			JSONObject jsonObj = new JSONObject(responseStr);
			// Header fields may be nested under a "header" object or placed flat at the top level;
			// a missing or JSON-null header selects the flat layout, which then needs every field
			// at the top level.
			if(!jsonObj.isNull("header")){
				JSONObject headerObj = jsonObj.getJSONObject("header");
				// All six header keys are required, since getString and getInt throw on a missing
				// key; because the bean setters run in between, a failure part way leaves
				// resultBean partly updated (here desc is set before error, and error before
				// resCode).
				rh.setCmdcode(headerObj.getString("cmdCode"));
				rh.setDispcode(headerObj.getString("dispCode"));					
				rh.setDataKind(headerObj.getString("dataKind"));
				
				headerMsg = headerObj.getString("headerMsg");
				resultBean.setDesc(headerMsg);
				
				error = headerObj.getInt("error");
				resultBean.setError(error);
				
				String resCode = headerObj.getString("resCode");
				// resCode arrives as text and is converted to int, so "0" gives 0, while
				// non-numeric text throws NumberFormatException, caught below after desc and error
				// were already stored.
				resultBean.setResCode(Integer.parseInt(resCode));
			}else{
				rh.setCmdcode(jsonObj.getString("cmdCode"));						
				rh.setDispcode(jsonObj.getString("dispCode"));					
				rh.setDataKind(jsonObj.getString("dataKind"));						
				
				
				// In the flat layout error is stored before headerMsg, the reverse of the nested
				// branch; this matters only for what a failed parse leaves in resultBean.
				error = jsonObj.getInt("error");
				resultBean.setError(error);
				
				headerMsg = jsonObj.getString("headerMsg");
				resultBean.setDesc(headerMsg);	
				String resCode = jsonObj.getString("resCode");
				resultBean.setResCode(Integer.parseInt(resCode));
			}				

			// 获取体数据
			if (!jsonObj.isNull("datas")) {
				// getJSONArray throws if datas is present but not an array, so such a response
				// ends the parse with an empty map and no datas string stored.
				JSONArray jsonArray = jsonObj.getJSONArray("datas");
				//将返回的数据转换为字符串放入实体中
				resultBean.setDatasString(jsonObj.getString("datas"));
				// Only dataKind "0" is read as a list of {targetid, value} objects; any other
				// kind, or an empty array, leaves the map empty although the raw datas text is
				// still stored.
				if (rh.getDataKind().equals("0")&&jsonArray != null && jsonArray.length() > 0) { // 对象数据
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String targetidString = jsonObject.getString("targetid");
						String valueString = jsonObject.getString("value");
						// A repeated targetid overwrites the earlier value, so the last occurrence
						// wins; an item missing targetid or value stops the loop and keeps the
						// entries already added.
						mapResult.put(targetidString, valueString);									
						if ((rh.getDispcode()+rh.getCmdcode()).equals("9999984")) {
						}else if ((rh.getDispcode()+rh.getCmdcode()).equals("9999981")) {
						}else if ((rh.getDispcode()+rh.getCmdcode()).equals("9999982")) {
						}						
					}
					if ((rh.getDispcode()+rh.getCmdcode()).equals("9999984")) {				
					}else if ((rh.getDispcode()+rh.getCmdcode()).equals("9999981")) {					
					}else if ((rh.getDispcode()+rh.getCmdcode()).equals("9999982")) {						
					}
				}	
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapResult;
	}
	
	 
	 /**
	  * 解析json订单信息
	  * @param result
	  * @return
	  */
	 public  List<Map<String,String>>getDataOrderFormListMap(String result){
		 // One map per order, in the order the array lists them; empty when parsing fails.
		 List<Map<String,String>> listMap=new ArrayList<Map<String,String>>();
		 try {
			 JSONObject jsonObj = new JSONObject(result);			 
			 // orderList is required: if it is absent or not an array, the method returns an empty
			 // list.
			 JSONArray jsonArray = jsonObj.getJSONArray("orderList");			 
			 if (jsonArray != null && jsonArray.length() > 0) {				 
				 for (int i = 0; i < jsonArray.length(); i++) { 					 
					 JSONObject jsonObject = jsonArray.getJSONObject(i);					
					 Map<String,String> tempMap=new HashMap<String,String>();					
					 // These seven keys are required in every order; if one is missing getString
					 // throws and the loop stops, so the list holds only the orders before that
					 // one.
					 tempMap.put("productName",jsonObject.getString("productName"));
					 tempMap.put("account",jsonObject.getString("account"));
					 tempMap.put("statusName",jsonObject.getString("statusName"));
					 tempMap.put("orderTime",jsonObject.getString("orderTime"));
					 tempMap.put("channelid",jsonObject.getString("channelid"));
					 tempMap.put("totalprice",jsonObject.getString("totalprice"));
					 tempMap.put("orderNo",jsonObject.getString("orderNo"));
					 // The remaining keys are optional: each is copied only when present and not
					 // JSON null, so callers must expect it to be absent from the map.
					 if(!jsonObject.isNull("goodsprice")){
						 tempMap.put("goodsprice",jsonObject.getString("goodsprice"));
					 }
					 if(!jsonObject.isNull("loadorderid")){
						 tempMap.put("loadorderid",jsonObject.getString("loadorderid"));							 
					 }  
					 if (!jsonObject.isNull("status")) {
						 tempMap.put("status",jsonObject.getString("status"));							
					}
					 if (!jsonObject.isNull("orderstatus")) {
						 tempMap.put("orderstatus",jsonObject.getString("orderstatus"));							
					}
					 if (!jsonObject.isNull("extend1")) {
						 tempMap.put("extend1",jsonObject.getString("extend1"));							
					}
					 if (!jsonObject.isNull("ordercouponprice")) {
						 tempMap.put("ordercouponprice",jsonObject.getString("ordercouponprice"));							
					}
					if (!jsonObject.isNull("terminaltype")) {
						 tempMap.put("terminaltype",jsonObject.getString("terminaltype"));							
					}
					 listMap.add(tempMap);
				 }					
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listMap;
	 }
	 
	 
	 /**
	  * 
	  * @param result
	  * @return
	  */
	 public  String getProCharge(String result){
		 // Returned when result is not valid JSON or has no proCharge key; otherwise the field's
		 // text is returned unchanged.
		 String proCharge = "false";
		 try {
			JSONObject jsonObj = new JSONObject(result);
			proCharge = jsonObj.getString("proCharge");
		} catch (Exception e) {
			e.printStackTrace();
		}
		 return proCharge ;
	 }
	 
	 
	 /**
	  * 解析消息中心
	  * @param result
	  * @return
	  */
	 public  List<Map<String,String>>getDataMessageListMap(String result){
		 List<Map<String,String>> listMap=new ArrayList<Map<String,String>>();
		 try{
			 // result must be a JSON array of wrappers, each holding its records under "datas";
			 // records from all wrappers are flattened into one list in order, so wrappers with 2
			 // and 3 records give 5 maps.
			 JSONArray jsonArray = new JSONArray(result);
			 if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// datas is read as text and parsed a second time; a wrapper without datas,
						// or whose text is not an array, ends the whole parse with the records
						// gathered so far.
						JSONArray  datasArray=new JSONArray(jsonObject.getString("datas"));
						for (int j = 0; j < datasArray.length(); j++) {
							Map<String,String> tempMap=new HashMap<String,String>();
							JSONObject datasObject = datasArray.getJSONObject(j);
							// All five keys are required in each record; a missing one stops
							// parsing at that record.
							tempMap.put("OPERATE_STATUS", datasObject.getString("OPERATE_STATUS"));
							tempMap.put("MESSAGE_ID", datasObject.getString("MESSAGE_ID"));
							tempMap.put("MESSAGE_DOCUMENT", datasObject.getString("MESSAGE_DOCUMENT"));
							tempMap.put("MSG_TITLE", datasObject.getString("MSG_TITLE"));
							tempMap.put("UPDATE_DATE", datasObject.getString("UPDATE_DATE"));
							listMap.add(tempMap);
						}
					}
			 }
		 }catch(Exception e){
			 e.printStackTrace();
		 }
		 return listMap;
	 }
	 
	 
	 /**
	  * 公告与协议的解析
	  * @param result
	  * @return
	  */
	 public List<Map<String,String>> getDataNoteListMap(String result){
		 List<Map<String,String>> listMap=new ArrayList<Map<String,String>>();
		//如果为null直接返回
		 if (!ModelUtils.hasLength(result)) {
			 // Empty input returns an empty list without parsing, whereas getDataMessageListMap
			 // passes such input to the JSON parser and its catch block.
			 return listMap;
		 }
		 try{
			 // Same two-level layout as the message parser: an array of wrappers whose datas text
			 // holds the announcement records, flattened into one list.
			 JSONArray jsonArray = new JSONArray(result);
			 if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						JSONArray  datasArray=new JSONArray(jsonObject.getString("datas"));
						for (int j = 0; j < datasArray.length(); j++) {
							Map<String,String> tempMap=new HashMap<String,String>();
							JSONObject datasObject = datasArray.getJSONObject(j);
							tempMap.put("OPERATE_STATUS", datasObject.getString("OPERATE_STATUS"));
							// The ANNOUNCE_ keys take the place of the message keys; all five keys
							// are still required in each record.
							tempMap.put("ANNOUNCE_ID", datasObject.getString("ANNOUNCE_ID"));
							tempMap.put("ANNOUNCE_DOCUMENT", datasObject.getString("ANNOUNCE_DOCUMENT"));
							tempMap.put("ANNOUNCE_TITLE", datasObject.getString("ANNOUNCE_TITLE"));
							tempMap.put("UPDATE_DATE", datasObject.getString("UPDATE_DATE"));
							listMap.add(tempMap);
						}
					}
			 }
		 }catch(Exception e){
			 e.printStackTrace();
		 }
		 return listMap;
	 }
}
