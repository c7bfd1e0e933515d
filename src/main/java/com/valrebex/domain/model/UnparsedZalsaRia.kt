package com.valrebex.domain.model
