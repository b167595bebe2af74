/*
 * Sends Android touch input to native code by installing a listener on the focused view, or on the
 * window's decor view if none has focus. Each pointer goes to sendTouchData with coordinates
 * scaled to the view's size, a flipped Y, the event time and a phase code: 0 down, 1 move, 3 up, 4
 * cancel. Every event is then handed on to the Unity activity. StartNativeTouch has to be called
 * for any of this to run.
 */
package com.melrovik;

import android.view.MotionEvent;
import android.view.View;

import com.unity3d.player.UnityPlayer;

public class NativeTouch {
    static {
        System.loadLibrary("nativetouch");
    }

    static View.OnTouchListener selfTouchListener=new View.OnTouchListener()
    {
        public boolean onTouch(View v, MotionEvent e)
        {
            // Coordinates are divided by the view's size to give fractions from 0 to 1. A view
            // with zero width or height gives infinite or NaN values.
            float windowX=v.getWidth();
            float windowY=v.getHeight();
            long timestamp=e.getEventTime();// miliseconds
            
            switch(e.getAction()&MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                {
                    // Y is flipped so that 0 is the bottom edge. In a 1000-pixel-tall view, a
                    // touch at y=750 is sent as 1-0.75=0.25.
                    sendTouchData(
                        e.getPointerId(0),
                        e.getX(0)/windowX,
                        1.0f-e.getY(0)/windowY,
                        timestamp,
                        0,
                        e.getPressure(0)
                    );
                }
                break;

                case MotionEvent.ACTION_UP:
                {
                    sendTouchData(
                        e.getPointerId(0),
                        e.getX(0)/windowX,
                        1.0f-e.getY(0)/windowY,
                        timestamp,
                        3,
                        e.getPressure(0)
                    );
                }
                break;

                case MotionEvent.ACTION_POINTER_DOWN:
                {
                    // The pointer index sits in the action's upper bits. For a second finger going
                    // down, the action is 0x0105, and shifting by 8 gives index 1.
                    int index=e.getAction()>>MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    sendTouchData(
                        e.getPointerId(index),
                        e.getX(index)/windowX,
                        1.0f-e.getY(index)/windowY,
                        timestamp,
                        0,
                        e.getPressure(index)
                    );
                }
                break;

                case MotionEvent.ACTION_POINTER_UP:
                {
                    int index=e.getAction()>>MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    sendTouchData(
                        e.getPointerId(index),
                        e.getX(index)/windowX,
                        1.0f-e.getY(index)/windowY,
                        timestamp,
                        3,
                        e.getPressure(index)
                    );
                }
                break;

                case MotionEvent.ACTION_MOVE:
                {
                    // A move event holds the current position of every active pointer, so each one
                    // is sent with code 1 and the same timestamp.
                    int count=e.getPointerCount();
                    for(int i=0;i<count;i++) sendTouchData(
                        e.getPointerId(i),
                        e.getX(i)/windowX,
                        1.0f-e.getY(i)/windowY,
                        timestamp,
                        1,
                        e.getPressure(i)
                    );
                }
                break;

                case MotionEvent.ACTION_CANCEL:
                {
                    int count=e.getPointerCount();
                    // Cancel ends the whole gesture, so every pointer gets code 4.
                    for(int i=0;i<count;i++) sendTouchData(
                        e.getPointerId(i),
                        e.getX(i)/windowX,
                        1.0f-e.getY(i)/windowY,
                        timestamp,
                        4,
                        e.getPressure(i)
                    );
                }
                break;
            }

            // Passing the event on lets Unity's own input still see the touch. Returning true
            // consumes the event at this view.
            UnityPlayer.currentActivity.onTouchEvent(e);
            return true;
        }
    };

    public static void StartNativeTouch()
    {
        View view=UnityPlayer.currentActivity.getCurrentFocus();
        if(view==null) view=UnityPlayer.currentActivity.getWindow().getDecorView();
        view.setOnTouchListener(selfTouchListener);
    }

    public native static void sendTouchData(int id, float x, float y,long timestamp,int event,float pressure);
}
