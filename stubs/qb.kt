// Stand-in for the batch collector.
package qb

interface e_2 {
    suspend fun e(batch: Any?)
}
