/*
 * Fixed set of enum constants with no fields or methods; whatever each constant triggers is
 * decided by code that switches on or looks up these names.
 */
package cn.brivavex.sdk.api;

public enum ExpressionToMethodType {
	 visible, enable, visible_change, set, setStyle, hint, toast, dialog,
	 /**
	  * Spellings mix cases, such as ProgressDialog beside lowercase names, and valueOf lookups
	  * match them exactly.
	  */
	 openView, split, activity, ProgressDialog, checks, go,
	 request,requestOperator, requestStream, setupBar,
	 db, dbResult, back, tab, fors, thread,timer,timerProgress,
	 callPhone,pay, onActivityResult,compute,
	 scroll,
	 release, result, payCommon,
	 get, openPayView, showTimeOutDialog,validPwd,
	 }
