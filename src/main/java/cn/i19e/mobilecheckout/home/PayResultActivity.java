/*
 * Shows the outcome of a payment passed in the launching Intent. A false or absent "payresult"
 * flag shows a cross icon, a failure label and the caller's "desc" text. Success starts a
 * countdown on the main-thread Handler that rewrites the description each second and then finishes
 * the activity.
 */
package cn.i19e.mobilecheckout.home;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

public class PayResultActivity extends BaseActivity {
    private TextView payresult;
    private TextView desc;
    private ImageView iv;
    /**
     * Seconds left. The runnable decrements before it checks, so starting at 3 the text shows 2,
     * then 1, and the screen closes on the third tick, about three seconds after onCreate.
     */
    private int num=3;
    Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.pay_result_act);
        setToolBarCenterTitle("支付结果");
        iv= (ImageView) findViewById(R.id.iv);
        payresult= (TextView) findViewById(R.id.payresult);
        desc= (TextView) findViewById(R.id.desc);
        if(!getIntent().getBooleanExtra("payresult", false)){
            iv.setImageResource(R.drawable.icon_256_cross);
            payresult.setText("支付失败");
            desc.setText(getIntent().getStringExtra("desc"));
        }else{
            handler.postDelayed(runnable,1000);
        }
    }
    // Counts down once per second, then closes the screen
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            num--;
            if(num==0){
                handler.removeCallbacks(this);
                finish();
                return;
            }
            desc.setText(num+"秒后自动跳转到充值记录");
            handler.postDelayed(this,1000);
        }
    };
}
