/*
 * Turns a skin-test result type and score into a titled advice text. getSuggest first picks a
 * title by type, from 0 to 4 (whitening, moisture, tone evenness, firmness, flawlessness). It then
 * picks one of five Chinese messages by score band: 9 and up, 7 to under 9, 5 to under 7, 3 to
 * under 5, and under 3. Every type uses the same band edges.
 */
package com.mirara.gmmz.android.ui.testskin.util;

public class TestSkinDoc {
    /**
     * A type outside 0 to 4 matches no case, so the method returns null.
     */
    public static SuggestItem getSuggest(int type,float score){
        SuggestItem suggestItem = null;
        switch (type){
            case 0:
                suggestItem = new SuggestItem("美白建议");
                // score > 9 || score == 9 is the same as score >= 9, so exactly 9.0 falls in the
                // top band. Each later upper bound already holds once the branches before it fail.
                // For example, 7.5 fails the first test and passes the second, so it gets the
                // second message.
                if(score > 9.0f || score == 9.0f){
                    suggestItem.content = "恭喜你！你的肤色白皙透亮，黑色素少，皮肤内血液供应充足，红润有光泽。请努力保持哦！";
                } else if(score < 9.0f && score >= 7.0f){
                    suggestItem.content = "你的肤色比较白皙，仅有少量黑色素沉着。但角质层内叶红素较多，红润色减少，要注意日常防晒和美白养护。";
                } else if(score < 7.0f && score >= 5.0f){
                    suggestItem.content = "你的肤色偏深，皮肤内黑色素增多，角质层内叶红素增多，红润色减少，要加强日常防晒和美白养护。";
                } else if(score < 5.0f && score >= 3.0f){
                    suggestItem.content = "你的肤色较深，皮肤内黑色素增多，角质层内叶红素多，红润色减少，立即开始美白养护行动吧！";
                } else{
                    suggestItem.content = "你的肤色深，皮肤内黑色素多，黯淡无光泽，立即开始美白养护行动吧！";
                }
                break;
            case 1:
                // This branch uses the same bands as the others. For example, getSuggest(1, 7.5f)
                // returns the moisture title with its second-band message.
                suggestItem = new SuggestItem("水份建议");
                if(score > 9.0f || score == 9.0f){
                    suggestItem.content ="恭喜你！你的肌肤水水的，滋润有光泽，肌肤呈现年轻状态。请加油保持哦！";
                } else if(score < 9.0f && score >= 7.0f){
                    suggestItem.content ="你的肌肤有点“渴”，请给她多“喝”点水！";
                } else if(score < 7.0f && score >= 5.0f){
                    suggestItem.content ="你的肌肤“渴”了，小细纹都出现了，快给她补水吧！";
                } else if(score < 5.0f && score >= 3.0f){
                    suggestItem.content ="你的肌肤很“渴”，感觉紧绷绷的，有时红肿，有时脱皮，小细纹增多。赶紧给她补水吧!";
                } else{
                    suggestItem.content ="你的肌肤“渴”得厉害，又干又痒，擦什么都感觉不够，细纹也加深了。迫切需要用正确的方法补水！";
                }
                break;
            case 2:
                // A score of 5.0 fails the two upper tests and passes score >= 5.0f, so it gets
                // the third message, not the fourth.
                suggestItem = new SuggestItem("肤色均匀度建议");
                if(score > 9.0f || score == 9.0f){
                    suggestItem.content ="恭喜你！你的肤色非常均匀，皮肤排毒能力强，请努力保持哦！";
                } else if(score < 9.0f && score >= 7.0f){
                    suggestItem.content ="你的肤色基本均匀，皮肤排毒能力较强，请继续努力哦!";
                } else if(score < 7.0f && score >= 5.0f){
                    suggestItem.content ="你的肤色稍微不均匀，皮肤排毒能力减弱，请注意护理并调整生活习惯哦!";
                } else if(score < 5.0f && score >= 3.0f){
                    suggestItem.content ="你的肤色不均匀，皮肤排毒能力减弱，快看看如何加以改善吧!";
                } else{
                    suggestItem.content ="你的肤色明显不均匀，皮肤排毒能力弱，快看看如何加以改善吧!";
                }
                break;
            case 3:
                // A score of 2.99 fails every lower bound and falls to the last message, the one
                // for the largest pores.
                suggestItem = new SuggestItem("紧致度建议");
                if(score > 9.0f || score == 9.0f){
                    suggestItem.content ="恭喜你！你的肌肤如花瓣般细腻，肉眼很难直接看到毛孔，毛孔直径在0.05毫米以下。让人好生羡慕，要努力保持哦！";
                } else if(score < 9.0f && score >= 7.0f){
                    suggestItem.content ="你的肌肤还比较细腻，毛孔不太明显。毛孔直径在0.05毫米-0.1毫米。但要小心毛孔进一步变大哦！";
                } else if(score < 7.0f && score >= 5.0f){
                    suggestItem.content ="你的毛孔比较明显，毛孔直径大于0.1毫米，肌肤容易干燥缺水。要尽快通过适当的方法改善毛孔问题了！";
                } else if(score < 5.0f && score >= 3.0f){
                    suggestItem.content ="你的毛孔明显，毛孔直径大于0.15毫米。可能日常肌肤的清洁、补水方法存在问题。要立即改善毛孔问题了！";
                } else{
                    suggestItem.content ="你的毛孔明显变大，毛孔直径大于0.2毫米，皮肤粗糙，可能经常出现粉刺、黑头。要立即改善毛孔问题了！";
                }
                break;
            case 4:
                // Type 4 is the last case, so getSuggest(5, score) skips every branch and returns
                // null.
                suggestItem = new SuggestItem("无暇度建议");
                if(score > 9.0f || score == 9.0f){
                    suggestItem.content ="恭喜你！你的肌肤清澈净白，无明显无暇度沉着，皮肤内色素代谢好。请努力保持哦！";
                } else if(score < 9.0f && score >= 7.0f){
                    suggestItem.content ="你的肤色整体均匀，仅有少量色素沉着斑。但要注意防晒和日常护理，以防黑色素增多哦！";
                } else if(score < 7.0f && score >= 5.0f){
                    suggestItem.content ="你的面部有少量色素沉着斑，呈浅褐色。要改善防晒和日常护理哦！";
                } else if(score < 5.0f && score >= 3.0f){
                    suggestItem.content ="你的面部有较清晰的色素沉着斑，呈浅褐色和深褐色。需要立即开始祛斑行动!";
                } else{
                    suggestItem.content ="你的面部有清晰的色素沉着斑，呈深褐色。需要立即开始祛斑护理!";
                }
                break;
        }
        return suggestItem;
    }

    /**
     * The title is fixed when the item is built. content is a public mutable field that stays null
     * until getSuggest assigns it inside the chosen case.
     */
    public static class SuggestItem{
        public final String title;
        public String content;

        public SuggestItem(String title) {
            this.title = title;
        }
    }
}
