/*
 * One bar of the WaveView wave, linked to its neighbours through prev and next. advance steps
 * phase and recomputes amplitude from level, returning both as a pair. draw grows the shown height
 * toward amplitude and paints a gradient bar with rounded ends centred on y 0, plus a mirrored
 * copy. The owner's path and shader are shared scratch state, so draw resets the path when it
 * finishes.
 */
package com.miretec.projectflow.view;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.miretec.projectflow.widget.dpshop.domain.Pair;

class WaveRenderer{
    WaveRenderer prev;
    WaveRenderer next;
    public float amplitude;
    float level;
    float phase;
    final WaveView owner;
    float offsetX;

    private float heightScale;
    private float growthStep;
    private float maxHeight;
    private float currentHeight;
    private float halfHeight;


    /*The lowest level of the wave*/
    private float minLevel;

    WaveRenderer(WaveView view){
        this.owner = view;
        maxHeight=100f;
        minLevel=0f;
        heightScale=200f;
        growthStep=12f;
    }

    public void draw(Canvas canvas,Paint paint){
        System.out.println("the state is " + canvas.isHardwareAccelerated());
        // Height rises by at most 12 per draw but drops to amplitude at once; e.g. from 30 toward
        // 80 it goes 42, 54, 66, 78, 80.
        currentHeight = Math.min(amplitude, currentHeight + growthStep);
        // Maps the 0..100 height to 200 units in total; e.g. height 50 gives halfHeight 50.
        halfHeight = currentHeight / maxHeight * heightScale / 2;
        owner.path.addCircle(offsetX + owner.unitWidth / 2, -halfHeight, owner.unitWidth / 2, Path.Direction.CW);
        owner.path.addCircle(offsetX + owner.unitWidth / 2, halfHeight, owner.unitWidth / 2, Path.Direction.CW);

        owner.shader = new LinearGradient(owner.unitWidth / 2, -halfHeight - owner.unitWidth, owner.unitWidth / 2, halfHeight + owner.unitWidth / 2, owner.topColor, owner.bottomColor, Shader.TileMode.CLAMP);
        paint.setShader(owner.shader);

        canvas.drawRect(offsetX, -halfHeight, offsetX + owner.unitWidth, halfHeight, paint);
        canvas.drawPath(owner.path, paint);

        if (offsetX != 0) {//mirror the bar unless it sits at the origin
            canvas.save();
            canvas.rotate(180);
            // The net transform maps x to unitWidth − x with y unchanged; e.g. with width 10, a
            // bar at 30..40 is redrawn at −30..−20.
            canvas.translate(-owner.unitWidth, 0);
            canvas.scale(1, -1);
            canvas.drawRect(offsetX, -halfHeight, offsetX + owner.unitWidth, halfHeight, paint);
            canvas.drawPath(owner.path, paint);
            canvas.restore();
        }
        owner.path.reset();

    }

    public Pair<Float,Float> advance()
    {
        phase ++;
        // t below −1 holds amplitude at level − 10; e.g. level 100 holds peak 90 for phases 1 and
        // 2 and oscillates from phase 3.
        float t = phase - level / 25f;
        float peak = level - 10f;
        if (t < -1f)
        {
            amplitude = peak;
        }
        else
        {
            // decaying oscillation once the wave has started
            float game = (float) (Math.cos(t / 2f) + 0.4);
            // t ≥ −1 here keeps the root's argument positive; at t = −1, 0.777 × 1.278 gives
            // amplitude ≈ 0.99 × peak.
            float attenuation = (float) (0.95 - Math.sqrt(0.015 * (t + 3f)));
            amplitude = peak * Math.abs(attenuation * game);
        }
        // Clamping runs after amplitude is computed, so a level below minLevel still shapes this
        // step's amplitude and is raised only for the returned pair.
        if (level < minLevel)
        {
            level = minLevel;
        }
        if (amplitude < minLevel)
        {
            amplitude = minLevel;
        }
        return new Pair<>(level,amplitude);
    }
}
