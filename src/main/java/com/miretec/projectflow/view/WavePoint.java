/*
 * Plain holder for a wave point's x and y position and its index.
 */
package com.miretec.projectflow.view;

class WavePoint {

    float posY;
    float posX;
    int index;

    WavePoint(float x,float y,int idx){
        posX = x;
        posY = y;
        index = idx;
    }
}
