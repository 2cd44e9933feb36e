package com.alnonor.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alnonor.R;

public class GradientTextView extends TextView{

    /**
     * -1 marks unset colors; as a color int it is opaque white.
     */
    private  int colorStart=-1,colorEnd=-1;
    private boolean isSelected;

    public GradientTextView(Context context){
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed,int left,int top,int right,int bottom){
        super.onLayout(changed,left,top,right,bottom);

        // Shader and color are applied only when the bounds change. The gradient runs diagonally
        // from the end color to the start color; an unselected view drops it for the grey color.
        if(changed){
            if(isSelected) {
                getPaint().setShader(new LinearGradient(0,0,getWidth(),getHeight(),colorEnd,colorStart, Shader.TileMode.CLAMP));
            }
            else {
                getPaint().setShader(null);
                setTextColor(getResources().getColor(R.color.keyword_non_active_color));
            }
        }
    }

   /**
    * Only stores state. It neither invalidates nor relayouts, and deselecting keeps the previous
    * colors.
    */
   public void changeTextColor(boolean isSelected){
        this.isSelected=isSelected;
       if(isSelected) {
           colorEnd = Color.parseColor("#FFFF62A5");
           colorStart = Color.parseColor("#FFFF8960");
       }
   }

}
