// Stand-in for GPUVideo's com.daasuu.gpuv.egl.filter.GlGaussianBlurFilter (library not served): holds
// the blur size and texel offsets that a GL renderer would use.
package com.daasuu.gpuv.egl.filter;

public class GlGaussianBlurFilter extends GlFilter {
    private float blurSize = 1f;
    private float texelWidthOffset = 0.01f;
    private float texelHeightOffset = 0.01f;

    public float getBlurSize() { return blurSize; }

    public void setBlurSize(float blurSize) { this.blurSize = blurSize; }

    public float getTexelWidthOffset() { return texelWidthOffset; }

    public void setTexelWidthOffset(float texelWidthOffset) { this.texelWidthOffset = texelWidthOffset; }

    public float getTexelHeightOffset() { return texelHeightOffset; }

    public void setTexelHeightOffset(float texelHeightOffset) { this.texelHeightOffset = texelHeightOffset; }
}
