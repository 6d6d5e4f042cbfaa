package com.velnevio.ucar2014.qrcodes;

/**
 * Receives notification of new possible result points.
 * 
 */
final class ViewfinderResultPointCallback implements com.google.zxing.h {
  
  private final ViewfinderView viewfinder;
  
  ViewfinderResultPointCallback(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }
  
  @Override
  public void a(com.google.zxing.g point) {
    viewfinder.addResultPoint(point);
  }

}
