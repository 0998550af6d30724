/*
 * Binds each ForecastDetailEntity.DatasBean to one reused row of a list. For each row it sets the
 * status text and colour from zt, the time and people fields, one of two blocks chosen by sfpk, a
 * photo grid built from the comma-separated shtp field, an optional video thumbnail from sp, and a
 * reply block that appears only when hfsj is set. Views are found once per inflated row and kept
 * in a ViewHolder stored as the row's tag. Because rows are recycled, getView must rewrite or hide
 * every field on every call. Taps on a photo open FujianphotoActivity, and taps on the video or
 * play icon open VideoActivity.
 */
package com.ralrolix.plus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.FujianphotoActivity;
import com.ralrolix.plus.activity.VideoActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.been.ForecastDetailEntity;
import com.ralrolix.plus.pictureselector.ImageUtils;
import com.ralrolix.plus.roundedimageview.RoundedImageView;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class BaobeixqjiluAdapter extends BaseAdapter {

    private Context context;
    /**
     * Used only to post each finished video thumbnail back to the UI thread through runOnUiThread.
     */
    private Activity activity;
    /**
     * Held by reference and read on every getCount, getView and click, so it must not be null.
     */
    private List<ForecastDetailEntity.DatasBean> list;

    public BaobeixqjiluAdapter(Context context, Activity activity, List<ForecastDetailEntity.DatasBean> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller has to
     * trigger the refresh.
     */
    public void setList(List<ForecastDetailEntity.DatasBean> list) {
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // A view is inflated only when there is none to recycle; a recycled view brings back
            // the holder it stored at inflation.
            view = LayoutInflater.from(context).inflate(R.layout.item_baobeidaikan, null);
            holder = new ViewHolder();
            holder.tv_riv = view.findViewById(R.id.tv_riv);
            holder.tv_status = view.findViewById(R.id.tv_status);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_dkren = view.findViewById(R.id.tv_dkren);
            holder.tv_ispk = view.findViewById(R.id.tv_ispk);
            holder.ll_gjpk = view.findViewById(R.id.ll_gjpk);
            holder.tv_gjname = view.findViewById(R.id.tv_gjname);
            holder.ll_reson = view.findViewById(R.id.ll_reson);
            holder.tv_reason = view.findViewById(R.id.tv_reason);
            holder.tv_pkr = view.findViewById(R.id.tv_pkr);
            holder.tv_hzr = view.findViewById(R.id.tv_hzr);
            holder.tv_remark = view.findViewById(R.id.tv_remark);
            holder.gv_photo = view.findViewById(R.id.gv_photo);
            holder.video = view.findViewById(R.id.video);
            holder.iv_bofang = view.findViewById(R.id.iv_bofang);


            holder.ll_bohui = view.findViewById(R.id.ll_bohui);
            holder.tv_bohui = view.findViewById(R.id.tv_bohui);

            holder.ll_hf = view.findViewById(R.id.ll_hf);
            holder.tv_hfr = view.findViewById(R.id.tv_hfr);
            holder.tv_hftime = view.findViewById(R.id.tv_hftime);
            holder.tv_tjhouse = view.findViewById(R.id.tv_tjhouse);
            holder.tv_hfcontent = view.findViewById(R.id.tv_hfcontent);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // An empty zt shows the error state in red. The four known values each set their own
        // colour and text. Any other non-empty value leaves the colour and text that the recycled
        // row last showed.
        if (StringUtils.isEmpty(list.get(position).getZt())) {
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_bohui));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.red_bohui));
            holder.tv_status.setText("状态异常");
        } else {
            if (list.get(position).getZt().equals("审核中")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_riv));
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.red_riv));
                holder.tv_status.setText("审核中");
            } else if (list.get(position).getZt().equals("带看有效")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.green_youxiao));
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.green_youxiao));
                holder.tv_status.setText("有效");

            } else if (list.get(position).getZt().equals("带看驳回")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_bohui));
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.red_bohui));
                holder.tv_status.setText("已驳回");
            } else if (list.get(position).getZt().equals("带看无效")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.main_noselect));
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.main_noselect));
                holder.tv_status.setText("无效");
            }
        }
        holder.tv_time.setText(list.get(position).getDksj());
        holder.tv_dkren.setText(list.get(position).getDkr());
        // An sfpk of 0 shows the reason block with bpkly. Any other value shows the ll_gjpk block
        // with hfr followed by hfrgh in brackets.
        if (list.get(position).getSfpk() == 0) {
            holder.tv_ispk.setText("否");
            holder.ll_gjpk.setVisibility(View.GONE);
            holder.ll_reson.setVisibility(View.VISIBLE);
            holder.tv_reason.setText(list.get(position).getBpkly());
        } else {
            holder.tv_ispk.setText("是");
            holder.ll_gjpk.setVisibility(View.VISIBLE);
            holder.ll_reson.setVisibility(View.GONE);
            holder.tv_gjname.setText(list.get(position).getHfr() + "（" + list.get(position).getHfrgh() + ")");
        }
        // An empty pkr or hzr shows 无 rather than a blank, so a recycled row never keeps a stale
        // name.
        if (StringUtils.isEmpty(list.get(position).getPkr())) {
            holder.tv_pkr.setText("无");
        } else {
            holder.tv_pkr.setText(list.get(position).getPkr());
        }
        if (StringUtils.isEmpty(list.get(position).getHzr())) {
            holder.tv_hzr.setText("无");
        } else {
            holder.tv_hzr.setText(list.get(position).getHzr());
        }
        holder.tv_remark.setText(list.get(position).getBz());

        // A new list is built on each bind and captured by the grid's click listener, so each
        // row's listener opens its own URLs.
        final List<String> photoList = new ArrayList<String>();
        photoList.clear();
        if (!StringUtils.isEmpty(list.get(position).getShtp())) {
            // shtp is a comma-separated list. An entry whose text before the first colon is
            // exactly http or https is kept as given; every other entry, including one with no colon, is
            // appended to Api.NewwebPath.
            String[] photo = list.get(position).getShtp().split(",");
            // Entries are not trimmed. For "a.jpg, b.jpg" the second entry starts with a space and
            // is prefixed as " b.jpg". For "a,,b" the empty middle entry becomes Api.NewwebPath on
            // its own.
            for (int i = 0; i < photo.length; i++) {
                String photoStr = photo[i];
                if (!photo[i].split(":")[0].matches("https?")) {
                    photoStr = Api.NewwebPath + photo[i];
                }
                photoList.add(photoStr);
            }
        }
        // A new PhotoAdapter is created on every bind, replacing the one from the row's previous
        // item.
        PhotoAdapter adapter = new PhotoAdapter(context, photoList);
        holder.gv_photo.setAdapter(adapter);

        // An empty sp hides both the thumbnail and the play icon, so their click listeners cannot
        // fire for that row.
        if (StringUtils.isEmpty(list.get(position).getSp())) {
            holder.video.setVisibility(View.GONE);
            holder.iv_bofang.setVisibility(View.GONE);
        } else {
            holder.iv_bofang.setVisibility(View.VISIBLE);
            holder.video.setVisibility(View.VISIBLE);
            String videoStr = list.get(position).getSp();
            // The same rule as for photos applies: sp is prefixed with Api.NewwebPath unless the
            // part before its first colon is exactly http or https.
            if (!list.get(position).getSp().split(":")[0].matches("https?")) {
                videoStr = Api.NewwebPath + list.get(position).getSp();
            }
            final String finalUrl = videoStr;
            final ViewHolder finalHolder = holder;
            // The old bitmap is cleared and the view is tagged with this row's URL before the
            // thread starts. The tag check later drops a result that arrives after the view has
            // been rebound to another item.
            finalHolder.video.setImageDrawable(null);
            finalHolder.video.setTag(finalUrl);

            // build the video thumbnail off the UI thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on its own thread so that building the thumbnail does not block the
                    // list. One thread is started per bind and none is cancelled.
                    final Bitmap bit = ImageUtils.createVideoThumbnail(finalUrl, MediaStore.Images.Thumbnails.MINI_KIND);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Applies the bitmap only if the view still carries the URL it was
                            // requested for.
                            if (finalUrl.equals(finalHolder.video.getTag())) {
                                finalHolder.video.setImageBitmap(bit);
                            }
                        }
                    });
                }
            }).start();

        }


        // The reply block is tied to hfsj alone. hfr, hfrgh, tjlp and hfnr are shown only when
        // hfsj is non-empty.
        if (StringUtils.isEmpty(list.get(position).getHfsj())) {
            holder.ll_hf.setVisibility(View.GONE);
        } else {
            holder.ll_hf.setVisibility(View.VISIBLE);
            holder.tv_hfr.setText(list.get(position).getHfr() + "(" + list.get(position).getHfrgh() + ")");
            holder.tv_hftime.setText(list.get(position).getHfsj());
            holder.tv_tjhouse.setText(list.get(position).getTjlp());
            holder.tv_hfcontent.setText(list.get(position).getHfnr());
        }


        // The listener's position parameter shadows the row position. It is the tapped cell in the
        // grid and indexes photoList.
        holder.gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, FujianphotoActivity.class);
                intent.putExtra("photo", photoList.get(position));
                intent.putExtra("from", "url");
                context.startActivity(intent);
            }
        });

        holder.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads list at click time through the captured row position, so it sees whatever
                // list setList last installed.
                String videoStr = list.get(position).getSp();
                if (!list.get(position).getSp().split(":")[0].matches("https?")) {
                    videoStr = Api.NewwebPath + list.get(position).getSp();
                }


                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("path", videoStr);
                intent.putExtra("from", "queren");
                context.startActivity(intent);
            }
        });


        holder.iv_bofang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoActivity.class);
                String videoStr = list.get(position).getSp();
                // Checks for null before split, unlike the thumbnail listener. The icon is visible
                // only when sp was non-empty at bind time.
                if (videoStr == null || !videoStr.split(":")[0].matches("https?")) {
                    videoStr = Api.NewwebPath + videoStr;
                }
                intent.putExtra("path", videoStr);

                intent.putExtra("from", "queren");
                context.startActivity(intent);
            }
        });


        return view;
    }

    /**
     * Holds the row's views so they are looked up only once per inflated row. ll_bohui and
     * tv_bohui are found but not bound in getView.
     */
    class ViewHolder {
        TextView tv_riv, tv_status, tv_time, tv_dkren, tv_ispk, tv_gjname, tv_reason, tv_pkr, tv_hzr, tv_remark, tv_bohui, tv_hfr, tv_hftime, tv_tjhouse, tv_hfcontent;
        LinearLayout ll_gjpk, ll_reson, ll_bohui, ll_hf;
        ImageView iv_bofang;
        MyGridView gv_photo;
        RoundedImageView video;
    }

}
