/*
 * Shows the credit-card repayment screen. The intent's extras seed a CreditCardRepaymentModel,
 * which is attached to the fragment without an initial action. An options menu opens the
 * repayment-records screen.
 */
package cn.i19e.mobilecheckout.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

public class CreditCardRepaymentActivity extends BaseActivity {
    Button nextbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.credit_card_repayment_act);

        setToolBarCenterTitle("信用卡还款");

        Bundle bundle = getIntent().getExtras();

        CreditCardRepaymentModel repaymentModel = new CreditCardRepaymentModel(bundle);

        // Unlike the order screens, which pass FETCH, no starting action is given here. The
        // fragment triggers the model's requests itself.
        addPresenterFragment(R.id.credit_card_repayment_next_frag, repaymentModel, null);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_creditcardpay, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_point_rule:
                // The menu_point_rule item opens the repayment records list.
                Intent intent = new Intent(this, RepayMentRecordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

        // Calling super lets the base activity handle every other item as well as this one.
        return super.onOptionsItemSelected(item);
    }
}
