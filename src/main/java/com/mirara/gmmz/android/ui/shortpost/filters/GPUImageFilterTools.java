/*
 * Maps each FilterType to a ready GPUImage filter. Most types build a filter group from
 * brightness, contrast, saturation, channel-scaling, sepia, grayscale and vignette stages with
 * fixed strengths, and the default type returns a pass-through filter. FilterList only records
 * types in the order they are added.
 */
package com.mirara.gmmz.android.ui.shortpost.filters;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * 短帖图片的滤镜：每种滤镜由 GPUImage 的基础滤镜组合而成（色调、对比度、饱和度、暗角）。
 */
public class GPUImageFilterTools {

    public enum FilterType {
        I_DEFAULT, I_AMARO, I_SIERRA, I_HEFE, I_SUTRO, I_HUDSON, I_INKWELL
    }

    /** 滤镜列表，按加入的顺序与底部滤镜条的位置对应 */
    public static class FilterList {
        public List<FilterType> filters = new ArrayList<FilterType>();

        public void addFilter(FilterType filter) {
            filters.add(filter);
        }
    }

    /**
     * Any type without its own case, including I_DEFAULT, gets a filter that leaves the image
     * unchanged; a null type throws from the switch.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case I_AMARO: // 提亮、偏暖、略增饱和
                // Contrast, saturation and each RGB factor leave the image unchanged at 1.0, and
                // brightness does so at 0. So 1.05/1.0/0.95 lifts red and lowers blue.
                return group(new GPUImageBrightnessFilter(0.05f), new GPUImageContrastFilter(1.1f),
                        new GPUImageSaturationFilter(1.2f), new GPUImageRGBFilter(1.05f, 1.0f, 0.95f));
            case I_SIERRA: // 褪色、柔和、偏暖
                return group(new GPUImageContrastFilter(0.85f), new GPUImageSaturationFilter(0.8f),
                        new GPUImageRGBFilter(1.05f, 1.0f, 0.9f), vignette(0.5f));
            case I_HEFE: // 高对比、高饱和、暗角
                return group(new GPUImageContrastFilter(1.3f), new GPUImageSaturationFilter(1.3f),
                        vignette(0.4f));
            case I_SUTRO: // 低饱和、轻微怀旧、暗角
                return group(new GPUImageSaturationFilter(0.7f), new GPUImageSepiaToneFilter(0.3f),
                        vignette(0.3f));
            case I_HUDSON: // 偏冷、略增对比
                return group(new GPUImageRGBFilter(0.95f, 1.0f, 1.1f), new GPUImageContrastFilter(1.1f),
                        new GPUImageBrightnessFilter(0.03f));
            case I_INKWELL: // 黑白
                return group(new GPUImageGrayscaleFilter(), new GPUImageContrastFilter(1.2f));
            case I_DEFAULT:
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * Darkens toward black from the image centre (0.5, 0.5), starting at distance start and
     * reaching full at 0.9. A smaller start widens the dark edge, as with 0.3 for I_SUTRO against
     * 0.5 for I_SIERRA.
     */
    private static GPUImageFilter vignette(float start) {
        return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, start, 0.9f);
    }

    /**
     * Stages are added in argument order and each one's output feeds the next, so reordering the
     * arguments can change the result.
     */
    private static GPUImageFilter group(GPUImageFilter... parts) {
        GPUImageFilterGroup group = new GPUImageFilterGroup();
        for (GPUImageFilter f : parts) {
            group.addFilter(f);
        }
        return group;
    }
}
