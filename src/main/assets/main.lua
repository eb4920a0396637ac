-- The game script that the Corona stand-in runs at start: it finds a service of the SDK through the
-- Native bridge, calls a method on it and prints what comes back; each frame it takes the callbacks
-- that Java sends to Lua.
local function refOf(answer)
    return answer and tonumber(answer:match('"__ref":(%-?%d+)'))
end

local package = refOf(Native.invoke(-1, "findService", {'"PackageService"', '""'}))
print("PackageService ref: " .. tostring(package))
print("PackageService.getAppKey: " .. tostring(Native.invoke(package, "getAppKey", {})))
print("PackageService.getRetailId: " .. tostring(Native.invoke(package, "getRetailId", {})))

Runtime:addEventListener("enterFrame", function()
    local message = Native.consume()
    while message do
        if message.messageType == 1 then
            print("callback " .. tostring(message.funcName) .. " on " .. tostring(message.ref))
        end
        message = Native.consume()
    end
end)
