/*
 * One shell given by n and l with its electron count, printed as n, the letter for l, then the
 * count, so n=2, l=1, ecount=6 gives "2p6".
 */
package cloud.lorrovia;

/**
 * ElectricState.java
 */

public class ElectricState
{
    protected static final String[] LS={"s","p","d","f","g","h"};
    public static final int[] M={0,0,1,1,-1,-1,2,2,-2,-2,
				   3,3,-3,-3,4,4,-4,-4,5,5,-5,-5};
    
    public int n;                    // Fields
    public int l;                    // n,l
    public int ecount;               // 電子数
    
    public ElectricState(int n,int l,int ecount)
    {
	this.n=n;
	this.l=l;
	this.ecount=ecount;
    }

    public String toString()
    {
	// l must lie in 0..5 to index LS; any other value throws ArrayIndexOutOfBoundsException.
	return new StringBuffer().append(String.valueOf(n)).append(LS[l]).
	    append(String.valueOf(ecount)).toString();
    }
}// ElectricState.java
