/*
 * Lists life-index entries, each with an icon resource, a name and an info text. A tapped entry is
 * reported through the click callback passed to the constructor. The list changes only through
 * clear, addItem and the vararg initList, and none of them notifies the adapter.
 */
package com.pritano.weathern.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pritano.weathern.databinding.FeatureWeatherAdapterLifeIndexLayoutBinding
import com.pritano.weathern.db.entities.WeatherLifeIndexBean

class WeatherLifeIndexAdapter(val click: (bean: WeatherLifeIndexBean) -> Unit) :
    RecyclerView.Adapter<WeatherLifeIndexAdapter.ViewHolder>() {

    val list = ArrayList<WeatherLifeIndexBean>()

    fun clear() {
        list.clear()
    }

    fun addItem(bean: WeatherLifeIndexBean) {
        list.add(bean)
    }

    fun initList(vararg bean: WeatherLifeIndexBean) {
        list.clear()
        list.addAll(bean)
    }

    inner class ViewHolder(val binding: FeatureWeatherAdapterLifeIndexLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FeatureWeatherAdapterLifeIndexLayoutBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // An exception while binding, for example from setImageResource, is swallowed. The row
        // keeps whatever content and listener it had before.
        try {
            val binding = holder.binding
            val bean = list[position]
            binding.icon.setImageResource(bean.iconRes)
            binding.name.text = bean.name
            binding.info.text = bean.info
            // The listener is replaced on every bind, so a recycled row reports the bean it now
            // shows, not the one it first held.
            binding.root.setOnClickListener {
                click(bean)
            }
        } catch (e: java.lang.Exception) {
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
