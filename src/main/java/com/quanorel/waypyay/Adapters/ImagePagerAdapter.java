/*
 * Pager adapter that shows one image per page, loading each URL from the given list with Glide
 * into an inflated pagerimage_item layout, with a placeholder until the image arrives.
 * instantiateItem adds the inflated view to the container and returns that view as the page key,
 * and destroyItem removes the same view. Tapping a page's image opens a Dialog with a new
 * ImageView that shows the page's current drawable, with PhotoViewAttacher added for zoom
 * gestures.
 */
package com.quanorel.waypyay.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.quanorel.waypyay.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerAdapter  extends PagerAdapter {

    /**
     * Held by reference; getCount reads its size on each call, so the caller's later changes
     * appear once the pager is notified.
     */
    private ArrayList imageUrls;

    public ImagePagerAdapter(ArrayList imageUrls){
        this.imageUrls=imageUrls;
    }


    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.pagerimage_item, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.pager_image);

        // DiskCacheStrategy.ALL stores both the downloaded and the cropped image on disk, so
        // paging back to an image avoids a new download.
        Glide.with(context).load(imageUrls.get(position))
                .placeholder(itemView.getContext().getResources().
                        getDrawable(R.drawable.placeholder))
                .centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(imageView);


        container.addView(itemView);

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context, R.style.ImageDialogAnimation);
                ImageView mImageView = new ImageView(context);
                // The dialog copies whatever drawable the page holds at tap time, which is still
                // the placeholder if the load has not finished; nothing is reloaded.
                mImageView.setImageDrawable(imageView.getDrawable());
                new PhotoViewAttacher(mImageView);
                dialog.setContentView(mImageView);
                dialog.show();
            }
        });

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
