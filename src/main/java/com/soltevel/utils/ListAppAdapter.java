/*
 * Adapter that shows each title beside the image at the same position in a parallel array,
 * inflating a new single_item row on every call.
 */
package com.soltevel.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevel.config.R;

public class ListAppAdapter extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] titles;
    /**
     * Needs at least as many entries as titles, since getView indexes both arrays with the same
     * position.
     */
    private final Integer[] imageId;
    public ListAppAdapter(Activity context, String[] titles, Integer[] imageId) {
        super(context, R.layout.single_item, titles);
        this.context = context;
        this.titles = titles;
        this.imageId = imageId;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Inflates with a null parent, so a new row is built on each call and the passed-in view
        // is never reused.
        View rowView = inflater.inflate(R.layout.single_item, null, true);
        TextView txtTitle = rowView.findViewById(R.id.txt);

        ImageView imageView = rowView.findViewById(R.id.img);
        txtTitle.setText(titles[position]);

        imageView.setImageResource(imageId[position]);
        return rowView;
    }
}
