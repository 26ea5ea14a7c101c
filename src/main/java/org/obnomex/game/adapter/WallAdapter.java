/*
 * Shows each RewardEntity as a walls_item row with its name and icon, inflating a new row for
 * every position from the list given to the constructor.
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

public class WallAdapter extends ArrayAdapter<RewardEntity> {

    private final Context context;
    private final List<RewardEntity> rewardBeanList;

    public WallAdapter(Context context, int textViewResourceId,
            List<RewardEntity> objects) {
        super(context, R.layout.walls_item, objects);
        this.rewardBeanList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is looked up from the stored context on every call.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against parent without attaching keeps the row's layout parameters while the
        // list view adds it itself.
        View rowView = inflater.inflate(R.layout.walls_item, parent, false);

        TextView wallName = (TextView) rowView.findViewById(R.id.wall_name);
        ImageView wallIcon = (ImageView) rowView.findViewById(R.id.wall_icon);

        RewardEntity rewardBean = rewardBeanList.get(position);

        wallName.setText(rewardBean.getRewardName());
        wallIcon.setImageResource(rewardBean.getDrawableId());
        return rowView;
    }
}
