package com.lormelio.videorangeslider;

public final class R {
    public static final class attr {
        public static final int leftThumbDrawable = 0x7f010102;
        public static final int leftThumbIndex = 0x7f010100;
        public static final int lineColor = 0x7f0100fd;
        public static final int lineHeight = 0x7f0100fb;
        public static final int maskColor = 0x7f0100fe;
        public static final int rightThumbDrawable = 0x7f010103;
        public static final int rightThumbIndex = 0x7f010101;
        public static final int thumbWidth = 0x7f0100fc;
        public static final int tickCount = 0x7f0100ff;
    }

    public static final class styleable {
        public static final int[] RangeSlider = {
                0x7f0100fb,
                0x7f0100fc,
                0x7f0100fd,
                0x7f0100fe,
                0x7f0100ff,
                0x7f010100,
                0x7f010101,
                0x7f010102,
                0x7f010103
        };
        public static final int RangeSlider_leftThumbDrawable = 7;
        public static final int RangeSlider_leftThumbIndex = 5;
        public static final int RangeSlider_lineColor = 2;
        public static final int RangeSlider_lineHeight = 0;
        public static final int RangeSlider_maskColor = 3;
        public static final int RangeSlider_rightThumbDrawable = 8;
        public static final int RangeSlider_rightThumbIndex = 6;
        public static final int RangeSlider_thumbWidth = 1;
        public static final int RangeSlider_tickCount = 4;
    }
}
