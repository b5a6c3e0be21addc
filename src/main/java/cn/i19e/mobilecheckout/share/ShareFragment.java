/*
 * Shows the share options and the point count, and sends the share link through WeChat, QQ, SMS or
 * a QR code screen. When its activity is created it asks the model for the share URL and the point
 * count. Each reply comes back through displayData, keyed by its action, and fills shareUrl or
 * pointCount. Until shareUrl is filled, any click only asks for the URL again.
 */
package cn.i19e.mobilecheckout.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.share.mypoints.MyPointsActivity;
import cn.i19e.mobilecheckout.share.thirdparty.QQShareUtil;
import cn.i19e.mobilecheckout.share.thirdparty.WXShareUtil;

public class ShareFragment extends BaseUpdatableView<ShareResEntity> implements View.OnClickListener
{
	private TextView WXFriend;
	private TextView qrCode;
	private TextView QQFriend;
	private TextView noteShare;
	private String shareUrl;
	/**
	 * Holds an empty string until the point count reply arrives, so My Points can open with "" as
	 * its extra.
	 */
	private String pointCount = "";


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.share_frag, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		WXFriend = (TextView)view.findViewById(R.id.WXFriend);
		qrCode = (TextView) view.findViewById(R.id.qrCodeShare);
		QQFriend = (TextView) view.findViewById(R.id.QQFriend);
		noteShare = (TextView)view.findViewById(R.id.noteShare);
		addlistener();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sendUserAction(ShareModel.ShareUserActionEnum.GET_SHARE_URL,null);
		sendUserAction(ShareModel.ShareUserActionEnum.GET_POINT_COUNT,null);
	}

	private void addlistener()
	{
		WXFriend.setOnClickListener(this);
		qrCode.setOnClickListener(this);
		QQFriend.setOnClickListener(this);
		noteShare.setOnClickListener(this);
		// The My Points view is looked up from the root view rather than kept in a field;
		// displayData also needs it to be a TextView.
		getView().findViewById(R.id.my_points).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every button, My Points included, takes this branch while the URL is missing: the click
		// is spent on a fresh request and nothing opens.
		if(TextUtils.isEmpty(shareUrl)){
			sendUserAction(ShareModel.ShareUserActionEnum.GET_SHARE_URL,null);
		}else{
			switch (v.getId()){
				case R.id.my_points:
					startActivity(new Intent(getActivity(),MyPointsActivity.class)
						.putExtra("pointCount",pointCount));
					break;
				case R.id.WXFriend:
					//微信好友分享
					WXShareUtil.sendUrl(shareUrl,
						"我正在使用易款宝",
						"随时随地进行微信支付、银联支付，最全面、最优惠的便民服务平台！",
						getActivity(),false);
					break;
				case R.id.qrCodeShare://加入Share动画
					ViewGroup fromView = (ViewGroup)v.getParent().getParent();
					// The QR code button is the shared element, so QRCodeActivity must give its
					// view the same transition name string for the scene animation to pair them.
					ActivityOptionsCompat options =
						ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), Pair.create(
							getView().findViewById(R.id.qrCodeShare),
							getString(R.string.transition_share_qrcode)));
					ActivityCompat.startActivity(
						getActivity(),new Intent(getActivity(),QRCodeActivity.class)
							.putExtra("shareUrl",shareUrl)
						,options.toBundle());
					break;
				case R.id.QQFriend:
					QQShareUtil.shareToQQ(getActivity(),"我正在使用易款宝","随时随地进行微信支付、银联支付，最全面、最优惠的便民服务平台！",shareUrl);
					break;
				case R.id.noteShare:
					Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:"));
					// The link is appended straight after the promo text, with no separator.
					sendIntent.putExtra("sms_body", "随时随地进行微信支付、银联支付，最全面、最优惠的便民服务平台！"+shareUrl);
					sendIntent.setType("vnd.android-dir/mms-sms");
					startActivity(sendIntent);
					break;
			}
		}
	}

	@Override
	public void displayData(@Nullable ShareResEntity resEntity, @Nullable UserActionEnum actionEnum) {
		if(actionEnum != null){
			// The cast assumes actionEnum is a ShareUserActionEnum, which every action this
			// fragment sends is.
			switch ((ShareModel.ShareUserActionEnum)actionEnum){
				case GET_SHARE_URL:
					shareUrl = resEntity.getShareUrl();
					break;
				case GET_POINT_COUNT:
					pointCount = resEntity.getPointCount();
					((TextView)getView().findViewById(R.id.my_points)).setText("我的积分("+resEntity.getPointCount()+")");
					break;
			}
		}
	}
}
