/*
 * Sorts the configured ad placements into ad groups and gives each group's placement list its own
 * AdInnerService, created on first use. onServiceLoad must store the config before onServiceStart
 * builds the group lists, because config is lateinit. Calls that name no group go to "NoGroup".
 * The load call first turns the age and consent strings into privacy flags through AdPrivacy, then
 * loads the group's inner service with those flags.
 */
package com.dc.angry.plugin_ad

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IAdService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

@ServiceProvider(IAdService::class)
class AdService: IServiceLifecycle<AdService.Config>,IAdService {
    /**
     * Keyed by upper-cased AdGroup names, and filled once in onServiceStart.
     */
    private val groupMap:MutableMap<String,List<IAdService.AdElement>> = HashMap()
    /**
     * Keyed by the placement list itself, so groups with equal lists share one inner service. Any
     * group missing from groupMap maps to the same empty list and so shares one service, which is
     * named after whichever group asked first.
     */
    private val serviceMap:MutableMap<List<IAdService.AdElement>,AdInnerService> = HashMap()
    private lateinit var config: Config
    override fun initialize() {
    }

    override fun onServiceLoad(config: Config) {
        this.config = config
    }

    override fun onServiceStart() {
        for(group in IAdService.AdGroup.values()){
            // A placement whose group is "SharedGroup" is added to every group's list, and group
            // names match ignoring case.
            groupMap[group.name.uppercase()] = config.elements.filter { it.group.equals(group.name,true)||it.group.equals("SharedGroup",true) }
        }
    }

    override fun onServiceUnload() {

    }

    override fun load(config: IAdService.AdConfig) {
        // AdPrivacy.init runs inside the task, and its result feeds the load. A null isAdult or
        // isPersonalized counts as false through == true. Errors are only printed, so callers
        // never see a failure.
        Tasker.empty<Unit>().taskMap {
            AdPrivacy.init(
                when{
                    // "Adult" gives true, "Minor" gives false and any other value gives null,
                    // whatever the case.
                    config.age.equals("Adult", ignoreCase = true) -> true
                    config.age.equals("Minor",ignoreCase = true) -> false
                    else -> null
                },
                when{
                    config.consent.equals("Personalized", ignoreCase = true) -> true
                    config.consent.equals("NonPersonalized",ignoreCase = true) -> false
                    else -> null
                }
            )
        }.map { getInstance(config.group?:"NoGroup").load(config.maxShowCount,it.isAdult==true,it.isPersonalized==true)}
            .await({}, Throwable::printStackTrace)
    }

    override fun registerConsentListener(listener: Action2<Action0, Boolean>): Action0 {
        // Wraps the caller's listener so that it gets an Action0 that calls AdPrivacy's reselect
        // function; the returned Action0 comes from AdPrivacy.addListener.
        return AdPrivacy.addListener { reselect,consent ->
            listener.call({reselect()},consent)
        }
    }

    override fun setEvent(name: String, data: Map<String, Any>) {
        // Reaches only the inner services that getInstance has already created.
        serviceMap.values.forEach { it.setEvent(name,data) }
    }

    override fun startPreload(count: Int, isPersonalized: Boolean) {
        preloadGroup(count,isPersonalized,"NoGroup")
    }

    override fun registerStatusListener(listener: Action1<Map<String, Int>>): Action0 {
        return registerListenerGroup(listener,"NoGroup")
    }

    override fun show(): ITask<String> {
        return showGroup("NoGroup")
    }

    override fun registerListenerGroup(listener: Action1<Map<String, Int>>, group: String): Action0 {
        return getInstance(group).registerStatusListener(listener)
    }

    override fun preloadGroup(count: Int, isPersonalized: Boolean, group: String) {
        getInstance(group).startPreload(count,isPersonalized)
    }

    override fun showGroup(group: String): ITask<String> {
        return getInstance(group).show()
    }

    private fun getInstance(s:String):AdInnerService{
        // Upper-casing makes the lookup ignore case, but the new AdInnerService receives the name
        // exactly as it was passed.
        val key = s.uppercase()
        val adList = groupMap[key]?: emptyList()
        if(serviceMap.containsKey(adList)){
            return serviceMap[adList]!!
        }else{
            val e = AdInnerService(s,adList)
            serviceMap[adList] = e
            return e
        }
    }

    /**
     * Built from the JSON "placement" array.
     */
    class Config @JSONCreator constructor(
        @JSONField(name = "placement")
        val elements:List<AdData>
    )

    /**
     * Missing fields fall back to these values: group becomes "NoGroup", type becomes "REWARD" and
     * jump_url becomes an empty string.
     */
    class AdData @JSONCreator constructor(
        @JSONField(name = "group")
        group:String?,
        @JSONField(name = "platform")
        platform:String,
        @JSONField(name = "type")
        type:String?,
        @JSONField(name = "placement")
        placementId:String,
        @JSONField(name = "jump_url")
        jump_url:String?,
    ): IAdService.AdElement(
        group?:"NoGroup",
        platform,
        type ?: "REWARD",
        placementId,
        jump_url ?: ""
    )

}
