/*
 * Keeps the invoice list's filter state, turns choices made in an InvoiceFilterDialogVM into query
 * parameters and a summary line, and loads invoice pages through InvoicesServiceImpl. applyFilter
 * writes the shared Filter and then republishes summaryText. fetchPage, called by the
 * RefreshLoadMoreVM base for each page, reads that same Filter, so pages loaded after applyFilter
 * use the new range, type and status. Service rows are copied into Invoice objects and passed to
 * onDataLoaded, or the error text goes to onLoadError. Row taps, results and account prompts reach
 * the view only through LiveData fields.
 */
package com.bralanix.accountPayments.vm

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.bralanix.accountBase.BaseApp
import com.bralanix.accountBase.events.Action
import com.bralanix.accountBase.events.UserAwareAction
import com.bralanix.accountBase.util.DateUtil
import com.bralanix.accountBase.util.Preferences
import com.bralanix.accountBase.viewModels.RefreshLoadMoreVM
import com.bralanix.accountPayments.model.Invoice
import com.bralanix.account_preview.R
import com.bralanix.appkit.dataprovider.invoices.InvoicesServiceImpl
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.bean.invoice.InvoiceBean
import java.util.Calendar
import java.util.Objects
import java.util.TimeZone

class InvoicesFilterVM() : RefreshLoadMoreVM() {

    /**
     * Source of the company and location uuids read on each fetchPage call, and of the user and
     * company uuids checked by checkAccountInfo.
     */
    private var preferences = Preferences.obtainInstance(BaseApp.appContext)
    private val gson = Gson()

    // 对账单筛选条件
    private var filter: Filter = Filter()


    // 显示的摘要SummaryText
    val summaryText: MutableLiveData<String> = MutableLiveData()

    val viewedInvoice = MutableLiveData<Invoice>()

    val payableInvoice = MutableLiveData<Invoice>()

    /**
     * Receives Action(true) from postSuccess.
     */
    val resultAction = MutableLiveData<Action<Boolean>>()

    /**
     * Lazy, so the service object is first built on the first fetchPage call.
     */
    val impl: InvoicesServiceImpl by lazy { InvoicesServiceImpl() }

    /**
     * Runs after filter and summaryText are initialised, because initialisers run in declaration
     * order; with the default Filter the summary is the default date label followed by the ao_type
     * and ao_status texts.
     */
    init {
        // 初始摘要通知
        summaryText.value = buildSummary()
    }

    private fun buildSummary(): String {

        // The format receives three arguments in this order: date label, type text, status text;
        // each enum's getVal is given its own id, so the text follows the selected constant.
        return BaseApp.appContext.getString(R.string.invoices_filter_summary,
                filter.dateLabel,
                filter.type.getVal(filter.type.id),
                filter.status.getVal(filter.status.id))

    }


    /**
     * “2019年02月” 转化到 起止时间戳
     * @return LongArray{起始时间戳，结束时间戳}
     * */
    private fun toDateRange(startMonth: String, endMonth: String): LongArray {
        // The calendar is used only to count the days in a month; the timestamps themselves come
        // from DateUtil.parseTime on the built strings.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+:08:00"))
        var range = longArrayOf(0,0)

        // Equal bounds select one month: its first day at 00:00:00 through its last day at
        // 23:59:59.
        if (startMonth == endMonth) {// 一个月的具体时间
            // 先解析startMonth
            val year = startMonth.substring(0, 4).toInt()
            // Characters 0 to 3 must be the year and 5 to 6 a two-digit month, as in "YYYY年MM月" or
            // "YYYY-MM"; shorter input throws StringIndexOutOfBoundsException and non-digits throw
            // NumberFormatException.
            val monthOfYear = startMonth.substring(5, 7).toInt()-1 // 从零开始
            // 先置为1号，避免切换月份时日期溢出到下个月
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, monthOfYear)
            // For February of a leap year this gives 29, so rawDateB ends in "-2-29 23:59:59".
            val dayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) // 当月总天数
            // The month is written without zero padding, for example "-2-1" for February.
            val rawDateA: String = "$year-${monthOfYear + 1}-1 00:00:00"
            val rawDateB: String = "$year-${monthOfYear + 1}-$dayOfMonth 23:59:59"
            range[0] = DateUtil.parseTime(rawDateA, "yyyy-MM-dd HH:mm:ss")
            range[1] = DateUtil.parseTime(rawDateB, "yyyy-MM-dd HH:mm:ss")
        } else {// 区间时间
            // For a span, the start takes the first day of the start month and the end takes the
            // last day of the end month, found with the same calendar steps.
            var startYear = startMonth.substring(0, 4).toInt()
            var startMonthOfYear = startMonth.substring(5, 7).toInt()-1 // 从零开始
            val rawDateA: String = "$startYear-${startMonthOfYear + 1}-1 00:00:00"
            range[0] = DateUtil.parseTime(rawDateA, "yyyy-MM-dd HH:mm:ss")

            var endYear = endMonth.substring(0, 4).toInt()
            var endMonthOfYear = endMonth.substring(5, 7).toInt()-1 // 从零开始
            // 先置为1号，避免切换月份时日期溢出到下个月
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.YEAR, endYear)
            calendar.set(Calendar.MONTH, endMonthOfYear)
            val endDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) // 当月总天数
            val rawDateB: String = "$endYear-${endMonthOfYear + 1}-$endDayOfMonth 23:59:59"
            range[1] = DateUtil.parseTime(rawDateB, "yyyy-MM-dd HH:mm:ss")

        }

        // Index 0 holds the start timestamp and index 1 the end timestamp.
        return range
    }


    /**
     * Each request asks for 20 rows of the given page; missing company or location uuids are sent
     * as empty strings.
     */
    override fun fetchPage(page: Int) {
        val companyUuid = preferences.getCompanyUuid() ?: ""
        val locationUuid = preferences.getLocation() ?: ""
        // Null times, set when no date is chosen, are sent as null so no date bounds go with the
        // request.
        val start = filter.startTime?.toString() ?: null
        val end = filter.endTime?.toString() ?: null
        // INIT and ALL both carry an empty requestVal, so the request cannot tell them apart.
        val type = filter.type.requestVal // 请求key
        val status = filter.status.requestVal // 请求key

        impl.queryInvoices(page, 20, companyUuid, locationUuid, start, end, type, status, object : ServiceCallback<InvoiceBean?> {
            override fun onSuccess(beans: InvoiceBean?) {
                // A null body or null rows yields an empty list, so onDataLoaded still runs and
                // the page shows no rows.
                val invoices = beans?.rows?.map { bean ->
                    Invoice().apply {

                        invoiceNumber               = bean.uuid
                        issueDate                   = bean.invoiceNumber
                        reference                   = bean.companyUuid
                        memo                        = bean.locationUuid
                        // The start and finish numbers are formatted with the foundation DateUtil
                        // day format and stored as text.
                        description                 = com.bralanix.foundation.DateUtil.formatTimestamp(com.bralanix.foundation.DateUtil.createDayFormat(), bean.startedOnNumber)
                        vendorName                  = com.bralanix.foundation.DateUtil.formatTimestamp(com.bralanix.foundation.DateUtil.createDayFormat(), bean.finishedOnNumber)
                        approvalNote                = bean.appInvoiceTag
                        billingAddress              = bean.paidAt

                        amount                      = bean.amount
                        total                       = bean.remainingAmount
                        this.status                 = bean.currency
                        currency                    = bean.paymentStatus
                        pdfUrl                      = bean.status
                        poNumber                    = bean.splitType

                        periodEnd                   = bean.locationNameEnUs
                        periodStart                 = bean.locationNameZhCn
                        receiptUrl                  = bean.locationNameZhTw
                        paymentTerms                = bean.type
                        dueDate                     = bean.uuid

                        selected                    = bean.canFapiao
                        previewUrl                  = bean.fapiaoStatus
                        extraData                   = bean.fapiaoInfo
                        externalId                  = bean.requestUuid
                        checked                     = bean.canPay
                    }
                } ?: mutableListOf()

                // Passes the page number back so the base class can handle the rows for that page.
                onDataLoaded(page, invoices)
            }

            override fun onError(errorCode: Int, errorMessage: String?, data: Any?) {
                // A null message becomes an empty string; errorCode and data are not passed on.
                onLoadError(errorMessage ?: "")
            }
        })


    }

    // 缺少账户信息时提示用户确认
    fun checkAccountInfo() {
        // Returns quietly when both uuids are present; otherwise posts a CONFIRM action with the
        // company_not_entered text on toastEvent.
        val userUuid: CharSequence? = preferences.getUuid()
        val companyUuid: CharSequence? = preferences.getCompanyUuid()
        if (!userUuid.isNullOrEmpty() && !companyUuid.isNullOrEmpty()) {
            return
        }
        val message = BaseApp.appContext.getString(R.string.company_not_entered)
        val action = UserAwareAction(message)
        action.actionType = UserAwareAction.ActionType.CONFIRM
        toastEvent.value = action
    }


    /**
     * Null startTime and endTime mean no date bounds; the default label with INIT type and status
     * gives the initial summary.
     */
    class Filter {
        var startTime: Long? = null
        var endTime: Long? = null
        var dateLabel: String? = BaseApp.appContext.getString(R.string.filter_default_date)
        var type: Type = Type.INIT
        var status: Status = Status.INIT
    }

    /**
     * id drives getVal and the id 1 check in applyFilter; requestVal is the value sent to the
     * service.
     */
    enum class Type(val id: Int, val requestVal: String) {
        INIT(-1, ""),
        ALL(1, ""), // 所有
        SERVICE(2, "MEMBER_SERVICE_FEE"), // 服务费
        DEPOSIT(3, "SR"); // 押金

        /**
         * 根据id取出显示的文案
         * @param typeId 类型id
         * @return 对应的显示文案
         * */
        fun getVal(typeId: Int): String {
            // Uses only the id passed in, not the constant it is called on; unknown ids give an
            // empty string, and ALL joins the filter_all and ao_type texts.
            return when (typeId) {
                INIT.id -> {
                    BaseApp.appContext.getString(R.string.ao_type)
                }
                ALL.id -> { // 所有
                    BaseApp.appContext.getString(R.string.filter_all) + BaseApp.appContext.getString(R.string.ao_type)
                }
                SERVICE.id -> { // 服务费
                    BaseApp.appContext.getString(R.string.type_service_fee)
                }
                DEPOSIT.id -> { // 押金
                    BaseApp.appContext.getString(R.string.type_deposit_fee)
                }
                else -> {
                    ""
                }
            }
        }
    }

    /**
     * Same scheme as Type; DRAFT shows the invoices_upcoming text.
     */
    enum class Status(val id: Int, val requestVal: String) {
        INIT(-1, ""), // 状态
        ALL(1, ""), // 所有
        PAID(2, "paid"), // 已付款
        NOT_PAID(3, "unpaid"), // 未支付
        PAID_PART(4, "partially_paid"), // 部分付款
        DRAFT(5, "draft"); //草稿

        /**
         * 根据id取出显示的文案
         * @param statusId 状态id
         * @return 对应的显示文案
         * */
        fun getVal(statusId: Int): String {
            return when (statusId) {
                INIT.id -> {
                    BaseApp.appContext.getString(R.string.ao_status)
                }
                ALL.id -> { // 所有
                    BaseApp.appContext.getString(R.string.filter_all) + BaseApp.appContext.getString(R.string.ao_status)
                }
                PAID.id -> { // 已付款
                    BaseApp.appContext.getString(R.string.paid)
                }
                NOT_PAID.id -> { // 未支付
                    BaseApp.appContext.getString(R.string.status_not_paid)
                }
                PAID_PART.id -> { // 部分付款
                    BaseApp.appContext.getString(R.string.status_paid_partial)
                }
                DRAFT.id -> { //草稿
                    BaseApp.appContext.getString(R.string.invoices_upcoming)
                }
                else -> {
                    ""
                }
            }
        }

    }

    /**
     * 逻辑:
     * 日期都为默认->不传起止时间，"所有"的type和status按初始值处理
     * 日期为自定义->传起止时间和所选的type、status
     * */
    fun applyFilter(dialogVM: InvoiceFilterDialogVM) {
        // The default branch runs only when both sides equal the filter_date_none text; any other
        // pair goes to toDateRange.
        if (dialogVM.savedCurrentLeft == BaseApp.appContext.getString(R.string.filter_date_none) &&
                dialogVM.savedCurrentRight == BaseApp.appContext.getString(R.string.filter_date_none)) {
            // 不筛选日期
            filter.startTime = null
            filter.endTime = null
            filter.dateLabel = BaseApp.appContext.getString(R.string.filter_default_date)

            // The !! throws if the saved id has no entry in the map; ALL (id 1) is stored as INIT,
            // so the summary shows the plain ao_status text rather than "all" plus it.
            val status = if (dialogVM.statusIds[dialogVM.savedStatusId]!!.id == 1){
                Status.INIT
            } else{
                dialogVM.statusIds[dialogVM.savedStatusId]!!
            }
            // Same collapse of ALL to INIT for the type.
            val type = if(dialogVM.typeIds[dialogVM.savedTypeId]!!.id == 1){
                Type.INIT
            }else {
                dialogVM.typeIds[dialogVM.savedTypeId]!!
            }

            filter.status = status
            filter.type   = type
        } else {
            // 日期为自定义
            var date = toDateRange(dialogVM.savedCurrentLeft, dialogVM.savedCurrentRight)
            filter.startTime = date[0]
            filter.endTime = date[1]
            // A "年" form has "年" turned into "." and "月" removed, otherwise "-" becomes ".";
            // "YYYY年MM月" becomes "YYYY.MM".
            var leftTimeStamp    = if (dialogVM.savedCurrentLeft.contains("年")) dialogVM.savedCurrentLeft.replace("年", ".").replace("月", "") else dialogVM.savedCurrentLeft.replace("-", ".")
            var rigthTimeStamp   = if (dialogVM.savedCurrentRight.contains("年")) dialogVM.savedCurrentRight.replace("年", ".").replace("月", "") else dialogVM.savedCurrentRight.replace("-", ".")
            // The two sides are joined with "-", giving a label such as "YYYY.MM-YYYY.MM".
            filter.dateLabel = "$leftTimeStamp" + "-" + "$rigthTimeStamp"
            // Unlike the default branch, a custom date range keeps ALL as chosen.
            filter.status = dialogVM.statusIds[dialogVM.savedStatusId]!!
            filter.type   = dialogVM.typeIds[dialogVM.savedTypeId]!!
        }
        // 读取筛选值，结果未使用
        dialogVM.savedCurrentLeft
        dialogVM.savedCurrentRight
        Objects.toString(dialogVM.typeIds[dialogVM.savedStatusId])
        Objects.toString(dialogVM.statusIds[dialogVM.savedTypeId])

        // Runs after either branch so the summary always matches the filter just stored.
        summaryText.value = buildSummary()
    }


    // 通知结果
    fun postSuccess() {
        resultAction.value = (Action(true))
    }


    /**
     * Only the invoice is forwarded; view and position are not read.
     */
    fun onViewInvoice(view: View, position: Int, invoice: Invoice) {
        viewedInvoice.value = (invoice)
    }

    /**
     * Only the invoice is forwarded, for observers of payableInvoice.
     */
    fun onPayInvoice(view: View, position: Int, invoice: Invoice) {
        payableInvoice.value = (invoice)
    }

}
