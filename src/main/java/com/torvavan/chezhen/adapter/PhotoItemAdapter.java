/*
 * Shows a grid of photos loaded by Glide. A long press selects or deselects a photo for sharing,
 * and a tap opens it in ShowPicActivity. The selection is kept in the app-wide MyApp shareBeans
 * list rather than in the rows, so it survives recycling and can be read through MyApp elsewhere.
 * The checkbox is only a marker, shown while its photo is selected. Each bind rebuilds the
 * checkbox state from that list before attaching new listeners, and deleteItem drops photos from
 * this adapter's list and redraws it.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.ShowPicActivity;
import com.torvavan.chezhen.bean.PhotoBean;
import com.torvavan.chezhen.util.LogUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.TurnUtil;

import java.util.List;

public class PhotoItemAdapter extends RecyclerView.Adapter<PhotoItemAdapter.DiscountViewHolder> {

    private List<PhotoBean> beans;
    private LayoutInflater layoutInflater;
    private Context context;
    private int groupPosition;
    private int childPosition;

    public PhotoItemAdapter(Context context, List<PhotoBean> beans, int groupPosition, int childPosition) {
        this.context = context;
        this.beans = beans;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public DiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DiscountViewHolder holder = new DiscountViewHolder(layoutInflater.inflate(R.layout.item_exlist_grid, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final DiscountViewHolder holder, int position) {
        final PhotoBean bean = beans.get(position);
        // The old listener is removed first. Otherwise setChecked(false) below would run it and
        // remove from shareBeans the photo this recycled holder showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        boolean selected = MyApp.getInstance().shareBeans.contains(bean);
        holder.checkBox.setChecked(selected);
        holder.checkBox.setVisibility(selected ? View.VISIBLE : View.GONE);
        // Glide loads the file at the photo's path into the ImageView asynchronously. A new load
        // into the same view replaces any earlier one, so a recycled cell does not end up with the
        // old image.
        Glide.with(context).load(bean.getPath()).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time must be at least 10 characters, or substring throws. "dd/MM/yyyy HH:mm:ss"
                // becomes "yyyy/MM/dd HH:mm:ss": characters 6–9, 3–4 and 0–1 are joined with '/',
                // and everything from index 10 onward (the space and the clock time) is appended.
                String time = bean.getTakeTime();
                String day = time.substring(6, 10) + "/" + time.substring(3, 5) + "/" + time.substring(0, 2) + time.substring(10);
                LogUtil.sysout(day + "选择的图片=" + bean.getPath());
                // Keys and values are paired by index, so the activity receives type "shock", the
                // photo path and the reordered time.
                String keys[] = new String[]{"type", "path", "time"};
                String values[] = new String[]{"shock", bean.getPath(), day};
                TurnUtil.openActivity(context, ShowPicActivity.class, keys, values, false);

            }
        });
        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The checkbox's visibility stands for the selection, so the long press toggles
                // it. From visible, it hides and unchecks the box and removes the photo; otherwise
                // it shows and checks the box and adds the photo.
                if (holder.checkBox.getVisibility() == View.VISIBLE) {
                    holder.checkBox.setVisibility(View.GONE);
                    // This setChecked(false) also runs the change listener set below, which hides
                    // the box and removes the photo itself, so the steps that follow find nothing
                    // left to do.
                    holder.checkBox.setChecked(false);

                    if (MyApp.getInstance().shareBeans.contains(bean)) {
                        MyApp.getInstance().shareBeans.remove(bean);
                    }
                } else {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(true);
                    // The contains check keeps a photo from being added to the shared list twice.
                    if (!MyApp.getInstance().shareBeans.contains(bean)) {
                        MyApp.getInstance().shareBeans.add(bean);
                    }
                }
                Log.e("syso", "选择的图片：" + MyApp.getInstance().shareBeans.size());
                // Returning true consumes the long press, so the tap listener does not also open
                // the photo.
                return true;
            }
        });
        // Checking the box only shows it, since adding to shareBeans happens in the long press.
        // Unchecking hides the box and drops the photo from the shared selection.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    holder.checkBox.setVisibility(View.VISIBLE);

                } else {
                    holder.checkBox.setVisibility(View.GONE);
                    if (MyApp.getInstance().shareBeans.contains(bean)) {
                        MyApp.getInstance().shareBeans.remove(bean);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * removeAll removes every entry equal to any of the given photos, and shareBeans is left as it
     * is. notifyDataSetChanged rebinds all cells, since the removed positions are not tracked.
     */
    public void deleteItem(List<PhotoBean> pos) {
        beans.removeAll(pos);
        notifyDataSetChanged();
    }

    public static class DiscountViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;//多选框
        ImageView imageView;//图片

        public DiscountViewHolder(View itemView) {
            super(itemView);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.child_item_check);
            this.imageView = (ImageView) itemView.findViewById(R.id.child_item_img);
        }
    }
}
