/*
 * Shows a list of image URLs in a RecyclerView as grayscale images and reports taps by adapter
 * position. Each holder gets a zero-saturation colour filter once when it is created. Binding
 * loads the URL through ImageHelper and installs a click handler that calls the listener given to
 * setItemClickListener.
 */
package com.ixvovo.mmrmbrand.widget;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.helper.ImageHelper;


import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder>
{

    private Context mContext;
    private List<String> mImageList;
    private OnItemClickListener mOnItemClickListener;

    public BrandAdapter(Context context, List<String> imageList)
    {
        this.mContext = context;
        this.mImageList = imageList;
    }

    @Override
    public int getItemCount()
    {
        return mImageList.size();
    }

    /**
     * Returns the same value as getItemCount: the size of the image list.
     */
    public int getRealCount()
    {
        return mImageList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // Positions past the end wrap around to the start of the image list
        int pos = position;
        // With 5 images, position 7 gives 7 % 5 = 2. The size check keeps an empty list from
        // reaching a modulo by zero.
        if (position >= mImageList.size() && mImageList.size() > 0)
        {
            pos = position % mImageList.size();
        }
        ImageHelper.loadImage(mContext, holder.imageView, mImageList.get(pos));
        // The raw position is reported, not the wrapped index pos. The listener is not
        // null-checked, so setItemClickListener must be called before any image can be tapped.
        holder.imageView.setOnClickListener(view -> mOnItemClickListener.onClick(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.brand_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // Saturation 0 makes the matrix a grayscale conversion. It is set once per holder, so
        // every image later bound into that holder shows desaturated.
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        holder.setImageViewColorFilter(colorMatrixColorFilter);
        return holder;
    }

    public void setItemClickListener(OnItemClickListener listener)
    {
        this.mOnItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView imageView;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            imageView = itemView.findViewById(R.id.brandImage);
        }

        public void setImageViewColorFilter(ColorFilter colorFilter)
        {
            imageView.setColorFilter(colorFilter);
        }
    }

    public interface OnItemClickListener
    {
        void onClick(int position);
    }
}
