/*
 * Shows a fixed catalogue of PayPal cash and Amazon gift-card rewards in a list. When a reward is
 * tapped, it checks the account's point balance and then opens a redemption screen. makeData
 * builds the list each time the view is bound, with each section header followed by its rewards.
 * onBindEvent hands that list to an adapter and wires the click handler. After a tap, the reward's
 * key drives the flow: its number sets the point threshold and is passed on as the "dollar" extra,
 * and its prefix picks the Amazon or PayPal activity.
 */
package org.obnomex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.obnomex.MainActivity;
import org.obnomex.R;
import org.obnomex.RedeemAmazonActivity;
import org.obnomex.RedeemPaypalActivity;
import org.obnomex.async.BaseJSONObjectAsync;
import org.obnomex.entity.Item;
import org.obnomex.entity.RewardEntity;
import org.obnomex.entity.SectionEntity;
import org.obnomex.game.adapter.RewardAdapter;
import org.obnomex.util.UserData;
import org.json.JSONObject;

public class RewardsFragment extends BaseFragment implements BaseJSONObjectAsync.BaseJSONObjectListener {

    private ListView mRewardListView;

    public RewardsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated without being attached to the container; the fragment framework
        // attaches the returned view itself.
        View v = inflater.inflate(R.layout.reward_fragment, container, false);

        // View lookup must run before onBindEvent, which sets the adapter and click listener on
        // the list found there.
        onBindView(v);
        onBindEvent();

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onBindView(View v) {
        super.onBindView(v);
        mRewardListView = (ListView) v.findViewById(R.id.list_reward);
    }

    @Override
    protected void onBindEvent() {
        super.onBindEvent();

        List<Item> rewardBeanList = makeData();
        RewardAdapter rewardAdapter = new RewardAdapter(mContext, R.id.list_rewards, rewardBeanList);
        mRewardListView.setAdapter(rewardAdapter);

        mRewardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RewardEntity rewardEntity = (RewardEntity) parent.getItemAtPosition(position);
                // Key format: <type>_<required points in hundreds>
                String[] keys = rewardEntity.getKey().split("_");
                // The balance is read from the shared account at tap time, so points earned since
                // the list was built are counted.
                int totalPoints = UserData.getAccount().getPoints();

                // Integer division drops the remainder, so the balance is compared in whole
                // hundreds. With key "P_5", 499 points gives 4 < 5 and is refused, while 500 gives
                // 5 and passes. A refusal shows a toast and moves the main pager to page index 1.
                if (totalPoints / 100 < Integer.valueOf(keys[1])) {
                    Toast.makeText(mContext, "Not enough points", Toast.LENGTH_SHORT).show();
                    MainActivity.pager.setCurrentItem(1);
                } else {
                    // Keys containing "A_" open the Amazon screen and all others open PayPal. Both
                    // receive the key's number as a string, e.g. "9" for the $10 card keyed "A_9".
                    if (rewardEntity.getKey().contains("A_")) {
                        startActivity(new Intent(mContext, RedeemAmazonActivity.class).putExtra("dollar", keys[1]));
                    } else {
                        startActivity(new Intent(mContext, RedeemPaypalActivity.class).putExtra("dollar", keys[1]));
                    }
                }
            }
        });
    }

    /**
     * Builds the list in display order: a "Paypal Cash" header, five PayPal rewards, an "Amazon
     * Gift Cards" header, then five Amazon rewards. Each reward's key number times 100 equals the
     * points shown in its note, e.g. "P_40" needs 4,000.
     */
    private List<Item> makeData() {
        List<Item> rewardBeanList = new ArrayList<>();
        SectionEntity sectionEntity = new SectionEntity();
        sectionEntity.setSectionName("Paypal Cash");
        rewardBeanList.add(sectionEntity);
        RewardEntity re = new RewardEntity();
        // The click handler reads only the key, so the number here must stay in step with the
        // "200P" note below.
        re.setKey("P_2");
        re.setDrawableId(R.drawable.ic_action_paypal);
        re.setRewardName("$2 Paypal Cash");
        re.setNote("200P");
        rewardBeanList.add(re);

        RewardEntity re1 = new RewardEntity();
        re1.setKey("P_3");
        re1.setDrawableId(R.drawable.ic_action_paypal);
        re1.setRewardName("$3 Paypal Cash");
        re1.setNote("300P");
        rewardBeanList.add(re1);

        RewardEntity re2 = new RewardEntity();
        re2.setKey("P_5");
        re2.setDrawableId(R.drawable.ic_action_paypal);
        re2.setRewardName("$5 Paypal Cash");
        re2.setNote("500P");
        rewardBeanList.add(re2);

        RewardEntity re3 = new RewardEntity();
        re3.setKey("P_9");
        re3.setDrawableId(R.drawable.ic_action_paypal);
        re3.setRewardName("$10 Paypal Cash");
        re3.setNote("900P");
        rewardBeanList.add(re3);

        RewardEntity re4 = new RewardEntity();
        re4.setKey("P_40");
        re4.setDrawableId(R.drawable.ic_action_paypal);
        re4.setRewardName("$50 Paypal Cash");
        re4.setNote("4,000P");
        rewardBeanList.add(re4);

        SectionEntity sectionEntity1 = new SectionEntity();
        sectionEntity1.setSectionName("Amazon Gift Cards");
        rewardBeanList.add(sectionEntity1);
        RewardEntity re5 = new RewardEntity();
        re5.setKey("A_2");
        re5.setDrawableId(R.drawable.ic_action_amazon);
        re5.setRewardName("$2 Amazon Card");
        re5.setNote("200P");
        rewardBeanList.add(re5);

        RewardEntity re6 = new RewardEntity();
        re6.setKey("A_5");
        re6.setDrawableId(R.drawable.ic_action_amazon);
        re6.setRewardName("$5 Amazon Card");
        re6.setNote("500P");
        rewardBeanList.add(re6);

        RewardEntity re7 = new RewardEntity();
        re7.setKey("A_9");
        re7.setDrawableId(R.drawable.ic_action_amazon);
        re7.setRewardName("$10 Amazon Card");
        re7.setNote("900P");
        rewardBeanList.add(re7);

        RewardEntity re8 = new RewardEntity();
        re8.setKey("A_45");
        re8.setDrawableId(R.drawable.ic_action_amazon);
        re8.setRewardName("$50 Amazon Card");
        re8.setNote("4,500P");
        rewardBeanList.add(re8);

        RewardEntity re9 = new RewardEntity();
        re9.setKey("A_95");
        re9.setDrawableId(R.drawable.ic_action_amazon);
        re9.setRewardName("$100 Amazon Card");
        re9.setNote("9,500P");
        rewardBeanList.add(re9);

        return rewardBeanList;
    }

    @Override
    public void onPostExecute(JSONObject json) {
    }
}
