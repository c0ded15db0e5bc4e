/*
 * Each update lowers alpha by 5, so a light starting at 255 reaches 0 and stops being alive after
 * 51 calls.
 */
package com.pelmebex.core.view;

/**
 * CommingLightView 中的一个灯光文字：每帧 update 一次，逐渐淡出，透明后不再存活
 */
public class Light {
	public boolean alive = true;
	public String text;
	public float textSize;
	public float alpha = 255f;
	public float x;
	public float y;

	public void update() {
		this.alpha -= 5f;
		if (this.alpha <= 0) {
			this.alpha = 0;
			this.alive = false;
		}
	}
}
