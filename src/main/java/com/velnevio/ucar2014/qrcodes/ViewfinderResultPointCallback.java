/*
 * Forwards each possible result point that the decoder reports during scanning straight to the
 * ViewfinderView it was built with, through addResultPoint.
 */
package com.velnevio.ucar2014.qrcodes;

/**
 * Receives notification of new possible result points.
 * 
 */
final class ViewfinderResultPointCallback implements com.google.zxing.ResultPointCallback {
  
  private final ViewfinderView viewfinder;
  
  ViewfinderResultPointCallback(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }
  
  @Override
  public void foundPossibleResultPoint(com.google.zxing.ResultPoint point) {
    viewfinder.addResultPoint(point);
  }

}
