/*
 * Gives Room access to the local PurchaseOrder table, which the loaders and the deleter in this
 * package use. Orders can be read by order id, purchase token or status, and deleted by order id
 * or purchase token.
 */
package com.tormelin.component.pay.google.localdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface PurchaseOrderDao {

    /**
     * 新增一笔订单
     */
    @Insert
    fun insertPurchaseOrder(purchaseOrder: PurchaseOrder)

    /**
     * 更新一笔订单
     */
    @Update
    fun updatePurchaseOrder(purchaseOrder: PurchaseOrder)

    /**
     * 获取指定[cdOrderId]的订单对象
     */
    @Query("SELECT * FROM PurchaseOrder WHERE cdOrderId = :cdOrderId")
    fun getByCdOrderId(cdOrderId: String): PurchaseOrder?

    /**
     * 获取指定[purchaseToken]的订单对象
     */
    @Query("SELECT * FROM PurchaseOrder WHERE purchaseToken = :purchaseToken")
    fun getByPurchaseToken(purchaseToken: String): PurchaseOrder?

    /**
     * 获取指定状态[status]的所有订单
     */
    @Query("SELECT * FROM PurchaseOrder WHERE status = :status")
    fun getAllByStatus(status: Int): List<PurchaseOrder>

    /**
     * Returns every stored order, whatever its status.
     */
    @Query("SELECT * FROM PurchaseOrder")
    fun getAll(): List<PurchaseOrder>

    /**
     * If no row has the token, nothing is deleted and no error is raised.
     */
    @Query("DELETE FROM PurchaseOrder WHERE purchaseToken = :purchaseToken")
    fun deleteByPurchaseToken(purchaseToken: String)

    /**
     * OrderDeleter calls this. Matching rows are removed whatever their status.
     */
    @Query("DELETE FROM PurchaseOrder WHERE cdOrderId = :cdOrderId")
    fun deleteByCdOrderId(cdOrderId: String)

}
