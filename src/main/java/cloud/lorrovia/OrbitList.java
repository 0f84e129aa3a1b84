/*
 * Holds an array of Orbit objects and passes each operation to the first count of them: solving,
 * energy updates, summed density and energy, and one combined distribution built from each orbit's
 * own. Every orbit is solved on its own, using the same grid.
 */
package cloud.lorrovia;

import cloud.DistributionFunction;
import cloud.norsalor.MultiDistributionFunction;

/**
 * 複数の軌道の計算とデータの提供に用いる．
 * Orbitの配列を保持し，軌道のリストとして使う．
 */
public class OrbitList{
  
  /**
   * Only the first count entries are used, so count must not exceed the array length.
   */
  protected int count;
  protected Orbit[] orbit;
  
  /**
   * Stores the caller's array reference, so later changes to that array are visible here.
   */
  public OrbitList(int count, Orbit[] orbit){
    this.count = count;
    this.orbit = orbit;
  }
  
  public int size(){ return(this.count); }
  
  public Orbit get(int i){ return(this.orbit[i]); }

  public void calcWaveFuction(double[] x, double[] xx, double dx){
    for(int i = 0; i < count; i++){
      orbit[i].calcWaveFuction(x, xx, dx);
    }
  }

  /**
   * Total density at grid index i, summed from each orbit's ecount-weighted value.
   */
  public double density(int i){
    double dencity = 0.0;
    
    for(int j = 0; j < this.count; j++){
      dencity += orbit[j].density(i);
    }
    
    return(dencity);
  }

  /**
   * Sum of ecount·ee over the orbits.
   */
  public double energy(){
    double energy = 0.0;
    
    for(int i = 0; i < this.count; i++){
      energy += orbit[i].energy();
    }
    
    return(energy);
  }
  
  public void updateEnergy(double[] xx, double dx){
    for(int i = 0; i < this.count; i++){
      orbit[i].updateEnergy(xx, dx);
    }
  }
  
  /**
   * Builds one distribution per orbit and merges them.
   */
  public DistributionFunction getDistributionFunction(double[] x, int thetaSampling){
    DistributionFunction[] dist = new DistributionFunction[count];
    
    for(int i = 0; i < count; i++) dist[i] = orbit[i].getDistributionFunction(x, thetaSampling);
    
    return(new MultiDistributionFunction(count, dist));
  }
  
  public DistributionFunction getDistributionFunctionX(double[] x, int thetaSampling){
    DistributionFunction[] dist = new DistributionFunction[count];
    
    for(int i = 0; i < count; i++) dist[i] = orbit[i].getDistributionFunctionX(x, thetaSampling);
    
    return(new MultiDistributionFunction(count, dist));
  }
}
