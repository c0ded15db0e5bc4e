package com.pelmebex.core.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view around the X, Y or Z axis between two specified angles.
 * This animation also adds a translation on the Z axis (depth) to improve the
 * effect.
 */
public class Rotate3dAnimation extends Animation {
	/**
	 * Start and end angles are in degrees; applyTransformation interpolates linearly between them.
	 */
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depth;
	private final int axis;
	private final boolean reverse;
	private Camera camera;

	/**
	 * Creates a new 3D rotation. The rotation is defined by its start angle and its
	 * end angle. Both angles are in degrees.
	 *
	 * @param fromDegrees the start angle of the 3D rotation
	 * @param toDegrees the end angle of the 3D rotation
	 * @param centerX the X center of the 3D rotation
	 * @param centerY the Y center of the 3D rotation
	 * @param depth The depth of z axis
	 * @param axis the rotation axis: 0 for X, 1 for Y, 2 for Z
	 * @param reverse whether the depth translation grows instead of shrinking over time
	 */
	public Rotate3dAnimation(float fromDegrees, float toDegrees,
							 float centerX, float centerY, float depth, int axis, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = depth;
		this.axis = axis;
		this.reverse = reverse;
	}

	public static void startFlip(View v, float fromYDegree, float toYDegrees, int axis, boolean hideView, boolean showEnd, int duration) {

		float centerX;
		float centerY;

		// The pivot is half the view's current size. Before layout the size is 0, so the pivot
		// falls at the top-left corner.
		centerX = v.getWidth() / 2.0f;
		centerY = v.getHeight() / 2.0f;
		//Create a new 3D rotation with the supplied parameter
		final Rotate3dAnimation rotation =
				new Rotate3dAnimation(fromYDegree, toYDegrees, centerX, centerY, 1.0f, axis, false);
		rotation.setDuration(duration);
		// Keeps the final rotated frame once the animation ends instead of snapping back.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());



		rotation.setAnimationListener(new FlipAnimationListener(v, hideView, showEnd));
		v.startAnimation(rotation);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = this.fromDegrees;
		// Linear blend, e.g. from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();

		// The Camera is reused every frame, so save/restore keeps this frame's translate and
		// rotate from piling onto the next.
		camera.save();
		if (reverse) {
			camera.translate(0.0f, 0.0f, depth * interpolatedTime);
		} else {
			// Depth shrinks from its full value to 0, e.g. depth 1.0 at time 0.25 gives 0.75.
			camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
		}

		// Any axis other than 0, 1 or 2 applies no rotation, only the depth translation.
		switch (axis) {
			case 0:
				camera.rotateX(degrees);
				break;
			case 1:
				camera.rotateY(degrees);
				break;
			case 2:
				camera.rotateZ(degrees);
				break;
		}


		camera.getMatrix(matrix);
		camera.restore();

		// Moving the pivot to the origin before the camera matrix and back after makes the
		// rotation turn around (centerX, centerY).
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The Camera is created here, and applyTransformation relies on it, so initialize must run
		// before the first frame.
		camera = new Camera();
	}
}
