/*
 * Builds the earn page. It inflates the layout, finds the wall list, fills it with one
 * RewardEntity per name in WALLS and opens OfferWallActivity for a tapped row. onBindView must run
 * before onBindEvent, because onBindEvent sets the adapter on mWallListView. The intent carries
 * the wall's key and the current account's uId as a string.
 */
package org.obnomex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.obnomex.R;
import org.obnomex.entity.RewardEntity;
import org.obnomex.game.adapter.EarnAdapter;
import org.obnomex.stubs.OfferWallActivity;
import org.obnomex.util.UserData;

/**
 * The earn page: lists the offer walls; a tap opens the chosen wall for the current user.
 */
public class EarnFragment extends BaseFragment {
    /**
     * Sets the row order on the page: a row's position indexes this array, so position 2 is
     * IronSource.
     */
    private static final String[] WALLS = {"NativeX", "ArchyApps", "IronSource", "AdscendMedia",
            "Fyber", "WhiteMobi"};

    private ListView mWallListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.earn_fragment, container, false);
        onBindView(v);
        onBindEvent();
        return v;
    }

    @Override
    protected void onBindView(View v) {
        super.onBindView(v);
        mWallListView = (ListView) v.findViewById(R.id.list_wall);
    }

    @Override
    protected void onBindEvent() {
        super.onBindEvent();
        List<RewardEntity> walls = new ArrayList<>();
        for (String name : WALLS) {
            RewardEntity wall = new RewardEntity();
            wall.setKey(name);
            wall.setRewardName(name);
            wall.setDrawableId(R.drawable.ic_wall);
            walls.add(wall);
        }
        mWallListView.setAdapter(new EarnAdapter(mContext, R.id.list_wall, walls));
        mWallListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item comes back from the adapter, so this cast relies on every row
                // being a RewardEntity, as built above.
                RewardEntity wall = (RewardEntity) parent.getItemAtPosition(position);
                // UserData.getAccount() must be non-null here; String.valueOf turns its uId into
                // text such as "42".
                startActivity(new Intent(mContext, OfferWallActivity.class)
                        .putExtra("wall", wall.getKey())
                        .putExtra("user_id", String.valueOf(UserData.getAccount().getuId())));
            }
        });
    }
}
