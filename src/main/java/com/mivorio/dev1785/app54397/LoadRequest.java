package com.mivorio.dev1785.app54397;

final class LoadRequest {
  public String url;
  public DrawableCallback callback;
  final AsyncImageLoader loader;

  private LoadRequest(AsyncImageLoader loader) {
      this.loader = loader;
  }

  /**
   * The byte argument is ignored. This only forwards to the private constructor.
   */
  LoadRequest(AsyncImageLoader loader, byte unused) {
      this(loader);
  }
}
