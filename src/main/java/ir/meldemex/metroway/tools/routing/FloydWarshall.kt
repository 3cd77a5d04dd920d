/*
 * Computes shortest routes between every pair of vertices in a weighted directed graph using
 * Floyd–Warshall, then turns them into path strings. doCalcs collects the distinct vertex ids into
 * vertexes, and each id's position in that list becomes its matrix index. It then relaxes the dist
 * and next matrices. printResult reads vertexes and next back, so it depends on doCalcs having set
 * vertexes first.
 */
package ir.meldemex.metroway.tools.routing

import java.util.Arrays

class FloydWarshall {


    lateinit var vertexes: List<Int>

    /**
     * Each row of weightsList is [from, to, weight]. nVertices should equal the number of distinct
     * ids, because a larger value makes printResult index past vertexes. A repeated edge
     * overwrites the earlier weight.
     */
    suspend fun doCalcs(weightsList: ArrayList<IntArray>, nVertices: Int): HashMap<String, String> {
        // getting all available vertexes

        val vertexesList = HashSet<Int>()
        weightsList.forEach { arr ->
            vertexesList.add(arr[0])
            vertexesList.add(arr[1])

        }
        vertexes = vertexesList.toList()
        vertexesList.clear()

        val weights = Array(weightsList.size) { IntArray(3) }
        var counter = 0
        weightsList.forEach {
            weights[counter] = it
            counter++
        }

        // dist[nVertices][nVertices] -- distances between 2 vertices.
        val dist = Array(nVertices) { DoubleArray(nVertices) }
        for (a in dist)
            Arrays.fill(a, Double.POSITIVE_INFINITY)
        // fill with direct paths weights
        for (weight in weights) {
            dist[vertexes.indexOf(weight[0])][vertexes.indexOf(weight[1])] = weight[2].toDouble()
        }

        // next[nVertices][nVertices] -- pair of vertices connections
        val next = Array(nVertices) { IntArray(nVertices) }
        for (i in next.indices) {
            for (j in next.indices) {
                if (i != j) {
                    // next holds 1-based matrix indices, so every pair starts as a single hop
                    // straight to j.
                    next[i][j] = j + 1
                }
            }
        }

        for (k in 0 until nVertices) {
            for (i in 0 until nVertices) {
                for (j in 0 until nVertices) {
                    if (dist[i][k] + dist[k][j] < dist[i][j]) {
                        dist[i][j] = dist[i][k] + dist[k][j]
                        next[i][j] = next[i][k]
                    }
                }
            }
        }
        // Floyd-Warshall algorithm ends here

        // printing results
        return printResult(dist, next)


    }

    private suspend fun printResult(dist: Array<DoubleArray>, next: Array<IntArray>): HashMap<String, String> {
        val statistics = HashMap<String, String>()
        for (i in next.indices) for (j in next.indices) {
            if (i == j) continue
            var u = i + 1;
            val v = j + 1;
            val pairs = "${vertexes[i]}-${vertexes[j]}"
            var path = "" + vertexes[i]
            // With vertexes [5,7,9] and edges 5→7 and 7→9, relaxing through k=1 sets next[0][2] to
            // 2, so the walk from 5 yields "5/7/9" under the key "5-9".
            do {
                u = next[u - 1][j]
                path += ("/" + vertexes[u - 1])
            } while (u != v)
            statistics[pairs] = path
        }
        return statistics
    }


}
