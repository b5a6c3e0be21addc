/*
 * Builds the adapter for the exchangeable-product list and handles taps on each row's exchange
 * button. A tap reads the Product stored as the button's tag, finds the image, name and amount
 * views in the same card, and starts ToExchangeActivity. The start uses a shared-element
 * transition that carries those three views across.
 */
package cn.i19e.mobilecheckout.share.mypoints;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ListView;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.common.BaseListFragment;
import cn.i19e.mobilecheckout.entity.Product;
import cn.i19e.mobilecheckout.framework.BaseBean;
import cn.i19e.mobilecheckout.framework.adapter.SimpleArrayAdapter;

public class MyPointsFragment extends BaseListFragment {

    @Override
    protected SimpleArrayAdapter<BaseBean> createAdapter() {

        // Three data keys map to the first three view ids, so picurl, productName and amount fill
        // the image, name and amount views; the fourth id, toExchange, has no key of its own.
        SimpleArrayAdapter adapter = new SimpleArrayAdapter<BaseBean>(
                getActivity(),
                null,
                R.layout.exchange_list_item,
                new String[]{"picurl", "productName", "amount"},
                new int[]{R.id.product_img, R.id.product_name, R.id.product_amount, R.id.toExchange},
                getListView())
        ;

        // Only the toExchange id is acted on; clicks on any other child view fall through the
        // switch.
        adapter.setChildViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.toExchange:
                        Product product = (Product) v.getTag();
                        // The card is taken as the button's grandparent, so this depends on the
                        // button sitting exactly two levels inside the card in exchange_list_item.
                        View cardView = (View) v.getParent().getParent();

                        View productImg = cardView.findViewById(R.id.product_img);
                        View productName = cardView.findViewById(R.id.product_name);
                        View productAmount = cardView.findViewById(R.id.product_amount);

                        // Transition names come from string resources, and the views in the
                        // started activity must carry the same names for the animation to pair
                        // them.
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                        getActivity(),
                                        Pair.create(productImg, getString(R.string.transition_product_img)),
                                        Pair.create(productName, getString(R.string.transition_product_name)),
                                        Pair.create(productAmount, getString(R.string.transition_product_amount))
                        );

                        Intent intent = new Intent(getActivity(), ToExchangeActivity.class);
                        // The Product travels as the "product" extra, which ToExchangeActivity
                        // hands to its model as initExtras.
                        intent.putExtra("product", product);

                        ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                        break;
                }

            }
        });

        return adapter;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // A row tap adds nothing beyond the base fragment's handling.
        super.onListItemClick(l, v, position, id);
    }

}
