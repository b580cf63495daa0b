package com.mivorio.dev700274.app905899;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a
{
	@Override
	public void a(GlideBuilder builder)
	{
		// Decodes images as 32-bit ARGB for quality, at twice the memory of RGB_565.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
