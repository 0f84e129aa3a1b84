/*
 * Evaluates a piecewise function: x holds ascending nodes, and functions[i] serves the interval
 * from x[i] to x[i+1], found by binary search.
 */
package math;

/**
 * <p>単調増加のx座標の値の配列と、その区間ごとの{@link Function}を保持する関数<br>
 * x座標の区間ごとに、対応するfunctionで値を計算する<br>
 * これは一種の区分関数</p>
 * @see Function
 */
public class SequenceFunction implements Function{
    protected double[] x;
    protected Function[] functions;

    /**
     * 単に{@link Function}であることを表したいときのためのコンストラクタ<br>
     * 必要に応じてそれぞれのフィールドを操作する
     */
    public SequenceFunction(){}

    /**
     * x座標の値の配列と区間ごとの{@link Function}の配列から関数を作る
     */
    public SequenceFunction(double[] start,Function[] list){
        this.x=start;
        this.functions=list;
    }

    /**
     * @return 引数の座標が属するfunctionの値の出力を返す
     */
    public double getValue(double x){
        // Arguments outside the nodes are clamped to the nearest end node and evaluated there.
        if(this.x.length<2||x<=this.x[0]) return functions[0].getValue(this.x[0]);
        else if(x>=this.x[this.x.length-1]) return functions[this.x.length-2].getValue(this.x[this.x.length-1]);
        else{
            int min=0,max=this.x.length-1;
            do{
                int half=(min+max)/2;
                if(this.x[half]<=x) min=half+1;
                else if(this.x[half]>x) max=half;
            }
            while(min<max);
            
            // min stops at the first node above the argument, so nodes {0,1,2} and 1.5 give piece
            // 1. An argument equal to a node uses the piece that starts there.
            return functions[(min+max)/2-1].getValue(x);
        }
    }
}
