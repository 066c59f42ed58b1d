package com.dorvano.skintest.skincore;

/**
 * Parameters of the no-card analysis. freq0..freq3 are the box radii of the noise, hole, grove and
 * stain maps, blueColor the tint of the moisture image; they are the card version's values
 * (OverlayConfig thin/small/medium/largeSize and baseColor). SkinAnaProc calls ComputationParam()
 * (a method, not the constructor) to fill them.
 */
public class ComputationParam {
    public int freq0;
    public int freq1;
    public int freq2;
    public int freq3;
    public vec3 blueColor;

    public void ComputationParam() {
        freq0 = 1;
        freq1 = 2;
        freq2 = 12;
        freq3 = 30;
        blueColor = new vec3().initRGB(144, 224, 249);
    }
}
