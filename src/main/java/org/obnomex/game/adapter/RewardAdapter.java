/*
 * Displays a mixed list in which section headers and reward rows share one adapter. getView checks
 * isSection on each Item, casts it to SectionEntity or RewardEntity, and inflates the matching
 * layout: a header showing only the section name, or a row with name, icon and note.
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
import org.obnomex.entity.Item;
import org.obnomex.entity.RewardEntity;
import org.obnomex.entity.SectionEntity;

public class RewardAdapter extends ArrayAdapter<Item> {

    private List<Item> mItems;
    private LayoutInflater mInflater;

    public RewardAdapter(Context context, int textViewResourceId,
            List<Item> objects) {
        super(context, R.layout.rewards_item, objects);

        this.mItems = objects;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final Item i = mItems.get(position);
        // For a null item nothing is inflated and the incoming convertView, which may be null, is
        // returned.
        if (i != null) {

            if (i.isSection()) {
                final SectionEntity se = (SectionEntity) i;
                // A new view is inflated on each call and the convertView is discarded, so header
                // and item layouts never get mixed up in recycled rows.
                v = mInflater.inflate(R.layout.rewards_section, null);

                // Removing listeners and long-click keeps the header from acting on presses like a
                // reward row.
                v.setOnClickListener(null);
                v.setOnLongClickListener(null);
                v.setLongClickable(false);

                final TextView sectionView = (TextView) v
                        .findViewById(R.id.reward_section_name);
                sectionView.setText(se.getSectionName());
            } else {
                final RewardEntity re = (RewardEntity) i;
                v = mInflater.inflate(R.layout.rewards_item, null);
                final TextView title = (TextView) v.findViewById(R.id.reward_name);
                final ImageView imageView = (ImageView) v.findViewById(R.id.reward_icon);
                final TextView note = (TextView) v.findViewById(R.id.ri_note);
                title.setText(re.getRewardName());
                imageView.setImageResource(re.getDrawableId());
                note.setText(re.getNote());
            }
        }
        return v;
    }
}
