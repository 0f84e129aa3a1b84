/*
 * Solves one bound orbital's radial equation on a grid supplied by the caller, using a shooting
 * method. calcWaveFuction repeats these steps: integrate outward from index 0 and inward from
 * index nn with an Adams predictor-corrector up to a turning point, rescale the outer piece to
 * meet the inner one, normalize, and correct the energy ee. The loop ends when the correction
 * falls within tol. radius, draddx and ee are overwritten in place, so the density, energy and
 * spline methods read whatever the last solve or updateEnergy left. The spline methods turn grid
 * values into cubic splines and combine them into distribution functions.
 */
package cloud.lorrovia;

import cloud.DistributionFunction;
import cloud.norsalor.SingleDistributionFunction;

import java.util.Arrays;

import math.AssociatedLegendre;
import math.ConstantFunction;
import math.CubicSplineIP;
import math.Function;

/**
 * 単一の軌道の計算とデータの提供を行うクラス．
 * バッチで運用する場合はOrbitListを使う．
 */
public class Orbit{
  // Adams-Bashforth（予測子）係数
  public static final double[][] CP = {
    {1.0},
    {1.5, -0.5},
    {1.91666666666666670, -1.33333333333333330, 0.41666666666666670},
    {2.29166666666666650, -2.45833333333333350, 1.54166666666666670, -0.375}
  };
  // Adams-Moulton（修正子）係数
  public static final double[][] CC = {
    {0.5, 0.5},
    {0.5, 0.5},
    {0.41666666666666670, 0.66666666666666660, -0.08333333333333333},
    {0.37500000000000000, 0.79166666666666660, -0.20833333333333334, 0.041666666666666664},
    {0.34861111111111110, 0.89722222222222230, -0.36666666666666664, 0.14722222222222223, -0.02638888888888889}
  };
  /**
   * Equal to 1/sqrt(2π), about 0.3989; getThetaFunction2 uses its square, 1/(2π).
   */
  public static final double CTHETA = 1 / Math.sqrt(2 * Math.PI);
  
  /**
   * Starts at -z²/(2n²), then is changed by calcWaveFuction and updateEnergy; for example z=2, n=1
   * gives -2.0.
   */
  public double ee;
  
  protected int z;
  /**
   * Index of the last grid point, so every per-point array has nn + 1 entries, and the x and xx
   * passed in need at least as many.
   */
  protected int nn;
  
  public ElectricState state;
  /**
   * Radial solution per grid point; draddx holds its derivative, which serves as the integration
   * slope and as a term in dif2.
   */
  public double[] radius;
  protected double[] draddx;
  /**
   * l(l+1), the centrifugal term added in ke.
   */
  protected double l2l;
  
  /**
   * Electron count copied from the state; it weights density and energy.
   */
  public double ecount;
  
  protected double tol;
  
  public Orbit(int z, int nn, ElectricState state){
    this.z = z;
    this.nn = nn;
    this.state = state;
    
    this.ee = -(double)(z * z) / (2 * state.n * state.n);
    this.l2l = state.l * (state.l + 1);
    
    this.radius = new double[nn + 1];
    this.draddx = new double[nn + 1];
    this.ecount = state.ecount;
    
    this.tol = 1.0e-8;
  }
  
  public void calcWaveFuction(double[] x, double[] xx, double h){
    // Expected number of radial nodes; for example n=3, l=1 gives 1.
    final int originNodeCount = state.n - state.l - 1;
    int nodeCount;
    double error = 0.0;
    
    // Both ends are seeded only once, before the loop, so later passes start from endpoint values
    // that modify and normalize have already rescaled.
    this.radius[0] = h;
    this.draddx[0] = h;
    this.radius[nn] = h;
    this.draddx[nn] = h;
    
    do{
      // The turning point is searched again each pass because ee changes it.
      int turningPoint = search(x, xx);
      
      // rr1 and dr1 must be read before abm2 runs, because abm2 overwrites radius[turningPoint].
      int nodeCount2 = abm1(turningPoint, x, xx, h);
      double rr1 = radius[turningPoint];
      double dr1 = draddx[turningPoint] / (x[turningPoint] * radius[turningPoint]);
      nodeCount = nodeCount2 + abm2(turningPoint, x, xx, h);
      double rr2 = radius[turningPoint];
      double dr2 = draddx[turningPoint] / (x[turningPoint] * radius[turningPoint]);
      
      // Scales the outer piece so both solutions agree in value at turningPoint; for example
      // rr1=0.4, rr2=0.2 doubles it. The leftover slope mismatch drives the energy correction.
      modify(turningPoint, rr1 / rr2);
      
      normalize(x, h);
      
      // With the wrong node count, ee shifts by the node difference over n³; expected 1, found 0,
      // n=2 gives +0.125.
      if(nodeCount != originNodeCount){
        error = (double)(originNodeCount - nodeCount) / (state.n * state.n * state.n);
      }
      else{
        // 転回点での対数微分の差からエネルギー補正量を求める（符号を保持して大きさを制限）
        double diff = - 0.5 * radius[turningPoint] * radius[turningPoint] * (dr2 - dr1);
        // Clamps the size but keeps the sign; for example diff=-0.05 gives error=-0.01.
        error = Math.min(Math.abs(diff), 1.0e-2);
        if(diff < 0) error = -error;
      }
      
      ee += error;
      
      // A positive energy is not bound, so the whole JVM exits.
      if(ee > 0){
        System.out.println("Energy can not converge.");
        System.exit(1);
      }
      
    }
    while(Math.abs(error) > tol);
    
  }
  
  /**
   * Scans inward from nn and returns the first index where ke is not positive (a NaN also stops
   * the scan), or 0 if there is none.
   */
  protected int search(double[] x, double[] xx){
    int turningPoint;
    
    for(turningPoint = nn; turningPoint > 0; turningPoint--){
      if(!(ke(turningPoint, x, xx) > 0)) break;
    }
    
    return(turningPoint);
  }
  
  // 原点側から転回点まで外向きに積分し，節の数を返す
  protected int abm1(int turningPoint, double[] x, double[] xx, double dx){
    double[] dr2dx2= new double[nn + 1];
    int nodeCount = 0;
    
    dr2dx2[0] = dif2(0, x, xx);
    
    for(int i = 1; i <= turningPoint; i++){
      
      double r = 0;
      double dr = 0;
      
      for(int j = 0, j_max = Math.min(i - 1, 3); j < CP[j_max].length; j++){
        r += CP[j_max][j] * draddx[i - j - 1];
        dr += CP[j_max][j] * dr2dx2[i - j - 1];
      }
      
      radius[i] = radius[i - 1] + dx * r;
      draddx[i] = draddx[i - 1] + dx * dr;
      // Evaluated at the predicted values and not refreshed after the correction.
      dr2dx2[i] = dif2(i, x, xx);
      
      r = 0;
      dr = 0;
      
      for(int j = 0, j_max = Math.min(i - 1, 4); j < CC[j_max].length; j++){
        r += CC[j_max][j] * draddx[i - j];
        dr += CC[j_max][j] * dr2dx2[i - j];
      }
      
      radius[i] = radius[i - 1] + dx * r;
      draddx[i] = draddx[i - 1] + dx * dr;
      
      if(radius[i] * radius[i - 1] < 0){ nodeCount++; }
    }
    
    return(nodeCount);
  }
  
  // 外側から転回点まで内向きに積分し，節の数を返す
  protected int abm2(int turningPoint, double[] x, double[] xx, double dx){
    double[] dr2dx2= new double[nn + 1];
    int nodeCount = 0;
    
    dr2dx2[nn] = dif2(nn, x, xx);
    
    for(int i = nn - 1; i >= turningPoint; i--){
      
      double r = 0;
      double dr = 0;
      
      for(int j = 0, j_max = Math.min(nn - 1 - i, 3); j < CP[j_max].length; j++){
        r -= CP[j_max][j] * draddx[i + j + 1];
        dr -= CP[j_max][j] * dr2dx2[i + j + 1];
      }
      
      radius[i] = radius[i + 1] + dx * r;
      draddx[i] = draddx[i + 1] + dx * dr;
      dr2dx2[i] = dif2(i, x, xx);
      
      r = 0;
      dr = 0;
      
      for(int j = 0, j_max = Math.min(nn - 1 - i, 4); j < CC[j_max].length; j++){
        r -= CC[j_max][j] * draddx[i + j];
        dr -= CC[j_max][j] * dr2dx2[i + j];
      }
      
      radius[i] = radius[i + 1] + dx * r;
      draddx[i] = draddx[i + 1] + dx * dr;
      
      if(radius[i] * radius[i + 1] < 0){ nodeCount++; }
    }
    
    return(nodeCount);
  }
  
  /**
   * Second derivative taken from the differential equation: ke·r + r'.
   */
  protected double dif2(int i, double[] x, double[] xx){
    return(ke(i, x, xx) * radius[i] + draddx[i]);
  }
  
  /**
   * Changes sign where the energy crosses the effective potential, which is what search looks for.
   */
  protected double ke(int i, double[] x, double[] xx){
    return(2 * x[i] * (xx[i] - x[i] * ee) + l2l);
  }
  
  /**
   * The rescaled range includes both turningPoint and nn.
   */
  protected void modify(int turningPoint, double ratio){
    for(int i = turningPoint; i <= nn; i++){
      radius[i] *= ratio;
      draddx[i] *= ratio;
    }
  }
  
  /**
   * calcWaveFuction passes x as xx here. The arrays are scaled so that h·Σ radius²·xx becomes 1; a
   * zero sum gives an infinite factor.
   */
  protected void normalize(double[] xx, double h){
    double normalize = 0.0;
    
    for(int i = 0; i <= nn; i++){
      normalize += radius[i] * radius[i] * xx[i];
    }
    
    normalize = 1.0 / Math.sqrt(normalize * h);
    
    for(int i = 0; i <= nn; i++){
      radius[i] *= normalize;
      draddx[i] *= normalize;
    }
  }
  
  /**
   * Adds h·Σ radius²·xx to ee; the arrays themselves are left as they are.
   */
  public void updateEnergy(double[] xx, double h){
    double mu = 0.0;
    
    for(int i = 0; i <= nn; i++){
      mu += radius[i] * radius[i] * xx[i];
    }
    
    ee += mu * h;
  }
  
  public double singleDensity(int i){
    return(radius[i] * radius[i]);
  }
  
  public double density(int i){
    return(ecount * radius[i] * radius[i]);
  }
  
  public double energy(){
    return(ecount * ee);
  }
  
  /**
   * Divides radius by x at each point; an x[i] of zero gives an infinite or NaN node.
   */
  public Function getWaveFunction(double[] x){
    double[] r = new double[nn + 1];
    
    for(int i = 0; i <= nn; i++){
      r[i] = radius[i] / x[i];
    }
    
    return(new CubicSplineIP(nn + 1, x, r));
  }
  
  /**
   * Samples sqrt(z)·radius·e^(-x).
   */
  public Function getWaveFunctionX(double[] x){
    double[] r = new double[nn + 1];
    
    for(int i = 0; i <= nn; i++){
      r[i] = Math.sqrt(z) * radius[i] * Math.exp(-x[i]);
    }
    
    return(new CubicSplineIP(nn + 1, x, r));
  }
  
  public Function getThetaFunction(){
    return(new ConstantFunction(CTHETA));
  }
  
  /**
   * The theta grid runs from -π/2 to π/2 in thetaSampling equal steps, and one spline is built for
   * each i below ecount from |M[i]|.
   */
  public Function[] getPhyFunction(int thetaSampling){
    Function[] phy = new Function[state.ecount];
    
    double dTheta = Math.PI / thetaSampling;
    double[] theta = new double[thetaSampling + 1];
    
    for(int i = 0; i <= thetaSampling; i++){
      theta[i] = dTheta * i - Math.PI / 2;
    }
    
    for(int i = 0; i < state.ecount; i++){
      int m = Math.abs(ElectricState.M[i]);
      double cy = 1.0;
      
      // Product (l-m+1)…(l+m) = (l+m)!/(l-m)!; for example l=1, m=1 gives 2, so
      // cy=sqrt(0.75)≈0.866. With m=0 the product is empty and cy=sqrt(l+0.5).
      for(int j = state.l - m; j < state.l + m; j++){ cy *= j + 1; }
      cy = Math.sqrt((state.l + 0.5) / cy);
      
      double[] p = new double[thetaSampling + 1];
      for(int j = 0; j <= thetaSampling; j++){
        // The Legendre argument is sin(theta) because theta is measured from -π/2.
        p[j] = cy * AssociatedLegendre.get(Math.sin(theta[j]), state.l, m);
      }
      
      phy[i] = new CubicSplineIP(thetaSampling + 1, theta, p);
    }
    
    return(phy);
  }
  
  public Function getWaveFunction2(double[] x){
    double[] r2 = new double[nn + 1];
    
    for(int i = 0; i <= nn; i++){
      r2[i] = (radius[i] / x[i]) * (radius[i] / x[i]);
    }
    
    return(new CubicSplineIP(nn + 1, x, r2));
  }
  
  /**
   * Square of the getWaveFunctionX samples: z·radius²·e^(-2x).
   */
  public Function getWaveFunctionX2(double[] x){
    double[] r = new double[nn + 1];
    
    for(int i = 0; i <= nn; i++){
      r[i] = z * radius[i] * radius[i] * Math.exp(- 2 * x[i]);
    }
    
    return(new CubicSplineIP(nn + 1, x, r));
  }
  
  public Function getThetaFunction2(){
    return(new ConstantFunction(CTHETA * CTHETA));
  }
  
  /**
   * Same as getPhyFunction, but each sample is squared before the spline is built.
   */
  public Function[] getPhyFunction2(int thetaSampling){
    Function[] phy = new Function[state.ecount];
    
    double dTheta = Math.PI / thetaSampling;
    double[] theta = new double[thetaSampling + 1];
    
    for(int i = 0; i <= thetaSampling; i++){
      theta[i] = dTheta * i - Math.PI / 2;
    }
    
    for(int i = 0; i < state.ecount; i++){
      int m = Math.abs(ElectricState.M[i]);
      double cy = 1.0;
      
      for(int j = state.l - m; j < state.l + m; j++){ cy *= j + 1; }
      cy = Math.sqrt((state.l + 0.5) / cy);
      
      double[] p = new double[thetaSampling + 1];
      for(int j = 0; j <= thetaSampling; j++){
        p[j] = cy * AssociatedLegendre.get(Math.sin(theta[j]), state.l, m);
        p[j] = p[j] * p[j];
      }
      
      phy[i] = new CubicSplineIP(thetaSampling + 1, theta, p);
    }
    
    return(phy);
  }
  
  /**
   * Adds the squared angular values of all ecount electrons into one spline.
   */
  public Function getPhyFunction2sum(int thetaSampling){
    double dTheta = Math.PI / thetaSampling;
    double[] theta = new double[thetaSampling + 1];
    
    for(int i = 0; i <= thetaSampling; i++){
      theta[i] = dTheta * i - Math.PI / 2;
    }
    
    double[] p2 = new double[thetaSampling + 1];
    
    Arrays.fill(p2, 0.0);
    
    for(int i = 0; i < state.ecount; i++){
      int m = Math.abs(ElectricState.M[i]);
      double cy = 1.0;
      
      for(int j = state.l - m; j < state.l + m; j++){ cy *= j + 1; }
      cy = Math.sqrt((state.l + 0.5) / cy);
      
      for(int j = 0; j <= thetaSampling; j++){
        double p = cy * AssociatedLegendre.get(Math.sin(theta[j]), state.l, m);
        p2[j] += p * p;
      }
      
    }
    
    return(new CubicSplineIP(thetaSampling + 1, theta, p2));
  }
  
  /**
   * Combines the squared radial spline, the constant 1/(2π) and the summed angular spline.
   */
  public DistributionFunction getDistributionFunction(double[] x, int thetaSampling){
    return(new SingleDistributionFunction(getWaveFunction2(x), getThetaFunction2(), getPhyFunction2sum(thetaSampling)));
  }
  
  public DistributionFunction getDistributionFunctionX(double[] x, int thetaSampling){
    return(new SingleDistributionFunction(getWaveFunctionX2(x), getThetaFunction2(), getPhyFunction2sum(thetaSampling)));
  }
}
