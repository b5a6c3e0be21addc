/*
 * Shows the current settlement card and one action button whose label follows the card's review
 * status. The views are bound in onActivityCreated, so displayData, which reads bindInfo from the
 * initial bundle, must run after it. Tapping the button opens the bind-card activity with that
 * bindInfo, and a result code of 11 from it closes the host activity.
 */
package cn.i19e.mobilecheckout.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.entity.BindInfo;
import cn.i19e.mobilecheckout.framework.ResEntity;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.home.unionpay.UnionpayBindCardActivity;

public class SettleCardManageFragment extends BaseUpdatableView<ResEntity> implements View.OnClickListener {
    RelativeLayout cardLy;
    Button submitBtn;
    BindInfo bindInfo;

    @Override
    public void displayData(ResEntity resEntity, UserActionEnum actionEnum) {
        if (actionEnum == null) {
            bindInfo = (BindInfo) resEntity.getInitData().getSerializable("bindInfo");
            // With no bound card, the card row is hidden but still takes its space, and the button
            // offers to add a card.
            if (bindInfo == null) {
                cardLy.setVisibility(View.INVISIBLE);
                submitBtn.setText("添加结算卡");
            } else {
                ((TextView) getView().findViewById(R.id.card_no)).setText(bindInfo.normal_card_num);
                ((TextView) getView().findViewById(R.id.card_name)).setText(bindInfo.normal_bank_name);
                ((Button) getView().findViewById(R.id.submit_btn)).setText(bindInfo.status);

                // Statuses 7, 1 and 0 show the under-review label and also hide the card row when
                // no normal bank id is set; 2 and 4 show review failed; 3 offers to change the
                // card; any other value shows under review.
                switch (bindInfo.status) {
                    case "7":
                    case "1":
                    case "0":
                        if (TextUtils.isEmpty(bindInfo.normal_bank_id))
                            cardLy.setVisibility(View.INVISIBLE);
                        submitBtn.setText("审核中");
                        break;
                    case "2":
                    case "4":
                        submitBtn.setText("审核失败");
                        break;
                    case "3":
                        submitBtn.setText("更改结算卡");
                        break;
                    default:
                        submitBtn.setText("审核中");
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settle_card_manage_frag, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cardLy = (RelativeLayout) getView().findViewById(R.id.card_ly);
        submitBtn = (Button) getView().findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            // bindInfo is passed as the extra even when it is null, which is the case when no card
            // was bound.
            startActivityForResult(
                    new Intent(getActivity(), UnionpayBindCardActivity.class)
                            .putExtra("bindInfo", bindInfo), 12);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any returned result of 11 finishes the activity.
        if (resultCode == 11) {
            getActivity().finish();
        }
    }
}
