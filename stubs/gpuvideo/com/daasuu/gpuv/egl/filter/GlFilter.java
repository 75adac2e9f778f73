// Stand-in for GPUVideo's com.daasuu.gpuv.egl.filter.GlFilter (library not served): the plain filter,
// which draws the video unchanged.
package com.daasuu.gpuv.egl.filter;

public class GlFilter {
    public GlFilter() {
    }
}
