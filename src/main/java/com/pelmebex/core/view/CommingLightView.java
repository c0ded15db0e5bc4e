/*
 * Animates a list of Light objects on a SurfaceView from a background thread. start stops any
 * previous draw thread, resets the reveal fraction, notifies the listener and launches a
 * DrawThread. Each pass of that thread locks the canvas, calls drawLights and then waits on lock
 * before the next frame. drawLights shows only a leading share of the list, set by speed, which
 * grows every frame until the whole list is visible. It also drops null or dead entries as it
 * goes. The surface callback passes the surface size to setSize and stops drawing when the surface
 * is destroyed.
 */
package com.pelmebex.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CommingLightView extends SurfaceView {

	public int width = 0;
	public int height = 0;
	public int centerX = 0;
	public int centerY = 0;
	public SurfaceHolder holder = null;

	public Paint paint = null;
	public Thread thread = null;
	public volatile boolean running = false;
	/**
	 * Fraction of the lights list drawn per frame. start resets it to 0.01 and drawLights raises
	 * it by 0.003 per frame, capped at 1.
	 */
	private float speed = 0.01f;
	public int index = -1;

	public LightListener listener = null;
	/**
	 * Entries are cast to Light when drawn. drawLights removes null or dead entries on the draw
	 * thread, and an empty list makes the draw thread stop.
	 */
	public ArrayList lights = new ArrayList();

	/**
	 * Monitor the draw thread waits on between frames; wake notifies it so the next frame is drawn
	 * early.
	 */
	final Object lock = new Object();

	public CommingLightView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 设置灯光宽度和高度
	 * 
	 * @param width
	 * @param height
	 */
	final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		// The centers use integer division, so a width of 101 gives centerX 50.
		this.centerX = this.width / 2;
		this.centerY = this.height / 2;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		this.running = false;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);

		this.holder = this.getHolder();
		// The callback holds the view only through a weak reference, so the holder's callback does
		// not keep the view reachable by itself.
		this.holder.addCallback(new SurfaceCallback(this));

		if (this.running) {
			if (this.thread == null) {
				this.start();
			} else {
				this.wake();
			}
		}
	}
	

	/**
	 * 画图，显示灯光效果
	 * 
	 * @param canvas
	 */
	private void drawLights(Canvas canvas) {
		// Clears the whole surface to transparent, so text from the previous frame does not
		// linger.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		this.paint.setColor(Color.RED);
		
		if (lights == null) {
			return;
		}
		
		// Only the leading share of the list is drawn. For example, 50 lights at speed 0.1 give 5,
		// so lights appear gradually as speed rises.
		int count = (int)(lights.size() * speed);
		
		for (int i = 0; i < count; i++) {
			final Light light = (Light) lights.get(i);
			if (light != null && light.alive) {
				if (light.text != null) {
					this.paint.setTextSize(light.textSize);
					this.paint.setAlpha((int) light.alpha);
					canvas.drawText(light.text, light.x, light.y, this.paint);
				}
				light.update();
			} else {
				// Removing shifts later entries down by one. The count is recomputed from the
				// shorter list and i is stepped back, so the entry that moved into this slot is
				// not skipped.
				lights.remove(i);
				count = (int)(lights.size() * speed);
				i--;
			}
		}
		
		// Starting from 0.01 and adding 0.003 per frame, speed reaches 1 after about 330 frames,
		// roughly five seconds or more with the 16 ms wait.
		speed += 0.003f;
		if (speed >= 1) {
			speed = 1;
		}
	}

	/**
	 * 通知画图
	 */
	private void wake() {
		// notify must be called while holding the lock's monitor, or Java throws
		// IllegalMonitorStateException.
		synchronized (lock) {
			lock.notify();
		}
	}

	/**
	 * 开始灯光效果
	 */
	public void start() {
		// Stopping first interrupts any live draw thread, so only the new thread draws.
		stop();
		speed = 0.01f;
		this.running = true;
		if (listener != null) {
			listener.onStart();
		}
		this.thread = new Thread(new DrawThread(this));
		this.thread.start();
	}

	/**
	 * 停止灯光效果
	 */
	public void stop() {
		this.running = false;
		if (this.thread != null && this.thread.isAlive()) {
			// A thread blocked in lock.wait receives InterruptedException and leaves its loop.
			this.thread.interrupt();
		}
	}

	public CommingLightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommingLightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * SurfaceView的接口回调类
	 * 
	 */
	private static class SurfaceCallback implements SurfaceHolder.Callback {
		/** 父View的弱引用 */
		private WeakReference reference = null;

		SurfaceCallback(CommingLightView view) {
			this.reference = new WeakReference(view);
		}

		/**
		 * 创建后
		 */
		public void surfaceCreated(SurfaceHolder holder) {
			// Do nothing.
		}

		/**
		 * 变化
		 */
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			final CommingLightView view = (CommingLightView) this.reference
					.get();
			if (view != null) {
				// The size is taken from the surface's reported dimensions, not from the view's
				// layout.
				view.setSize(width, height);
			}
		}

		/**
		 * 销毁
		 */
		public void surfaceDestroyed(SurfaceHolder holder) {
			final CommingLightView view = (CommingLightView) this.reference
					.get();
			if (view != null) {
				// Stopping here keeps the draw thread from locking a canvas on a surface that no
				// longer exists.
				view.stop();
			}
		}

	}

	/**
	 * 画图的线程
	 * 
	 */
	private static class DrawThread implements Runnable {
		/** 父View的弱引用 */
		private WeakReference reference = null;

		/** 画图时间停留间隔 */
		private static final long TIME_DELAY = (long) (1000 / 60f);

		DrawThread(CommingLightView view) {
			this.reference = new WeakReference(view);
		}

		public void run() {
			// The view is resolved once and then held strongly for the whole run of the thread.
			CommingLightView view = (CommingLightView) this.reference.get();
			if (view == null) {
				return;
			}

			long delay = 0;
			Canvas canvas = null;
			// Runs until stop clears running or the list empties. Each pass waits on lock for 16
			// ms (1000/60 truncated), and wake can cut that short. An interrupt (from stop) ends
			// this thread, so a thread that start has replaced does not keep drawing.
			while (view.running) {
				if (view.lights == null || view.lights.size() < 1) {
					// An empty or null list ends the animation. stop interrupts this thread, but
					// the break exits the loop first.
					view.stop();
					break;
				}
				canvas = view.holder.lockCanvas();
				// lockCanvas may return null when the surface is not ready; that frame is skipped,
				// and the wait still follows.
				if (canvas != null) {
					view.drawLights(canvas);
					view.holder.unlockCanvasAndPost(canvas);
				}

				delay = DrawThread.TIME_DELAY;
				if (delay < 0) {
					delay = 0;
				}

				synchronized (view.lock) {
					try {
						view.lock.wait(delay);
					} catch (InterruptedException t) {
						t.printStackTrace();
						break;
					}
				}
			}
		}
	}
}
