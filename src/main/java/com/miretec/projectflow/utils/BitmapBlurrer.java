/*
 * Wraps one source bitmap and blurs it through a DefaultBlurEffect strategy, keeping the latest
 * output so getResult can read it later.
 */
package com.miretec.projectflow.utils;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapBlurrer {
  static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  static final ExecutorService executor = Executors.newFixedThreadPool(CPU_COUNT);

  private final Bitmap source;
  private final BlurEffect blurStrategy;
  private Bitmap blurred;

  public BitmapBlurrer(Bitmap bmp) {
    this.source = bmp;
    this.blurStrategy = new DefaultBlurEffect();
  }

  /**
   * Each call works again from the untouched source and replaces the stored result. getResult
   * returns null before the first blur.
   */
  public Bitmap blur(int radius) {
    this.blurred = blurStrategy.apply(source, radius);
    return this.blurred;
  }

  public Bitmap getResult() {
    return blurred;
  }
}
