/*
 * Displays a list of RewardEntity rows, showing each entry's name and icon from the walls_item
 * layout. getView inflates a fresh row for every position and fills its two views from the list
 * passed to the constructor.
 */
package org.obnomex.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.obnomex.R;
import org.obnomex.entity.RewardEntity;

public class EarnAdapter extends ArrayAdapter<RewardEntity> {

    private final Context context;
    private final List<RewardEntity> rewardBeanList;
    private LayoutInflater mInflater;

    public EarnAdapter(Context context, int textViewResourceId,
            List<RewardEntity> objects) {
        // textViewResourceId is ignored; the row layout is always walls_item.
        super(context, R.layout.walls_item, objects);

        this.rewardBeanList = objects;
        this.context = context;
        // The inflater is fetched once here and reused by every getView call.
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused, so a new row is built on each call.
        View rowView = mInflater.inflate(R.layout.walls_item, parent, false);

        TextView wallName = (TextView) rowView.findViewById(R.id.wall_name);
        ImageView wallIcon = (ImageView) rowView.findViewById(R.id.wall_icon);

        RewardEntity rewardBean = rewardBeanList.get(position);

        wallName.setText(rewardBean.getRewardName());
        wallIcon.setImageResource(rewardBean.getDrawableId());
        return rowView;

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
