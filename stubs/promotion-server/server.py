#!/usr/bin/env python3
"""Stand-in for the maker's promotion server (android-app.vendor.example and
android-app-cn.vendor.example), which cannot be had.

POST /v1/api/applists -> {"data": [<apps.json entries>]}  (ResponseResult<List<HotAppEntity>>)
POST /v1/api/adlists  -> {"data": [<ads.json entries>]}   (ResponseResult<List<HotAdEntity>>)
GET  /images/<name>   -> the placeholder PNGs in images/ that the entries name

Usage: python3 server.py cert.pem key.pem [port]   (HTTPS with that certificate and key; port
defaults to 443; binds 127.0.0.1)
Point the names at this machine with the hosts file beside it, e.g. -Djdk.net.hosts.file=stubs/promotion-server/hosts
"""
import json
import os
import ssl
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
LISTS = {"/v1/api/applists": "apps.json", "/v1/api/adlists": "ads.json"}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, content_type, body):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        self.rfile.read(int(self.headers.get("Content-Length") or 0))
        name = LISTS.get(self.path.split("?")[0])
        if name is None:
            self.send(404, "text/plain", b"not found")
            return
        with open(os.path.join(HERE, name), encoding="utf-8") as f:
            body = json.dumps({"data": json.load(f)}).encode("utf-8")
        self.send(200, "application/json; charset=utf-8", body)

    def do_GET(self):
        path = self.path.split("?")[0]
        name = os.path.basename(path)
        file = os.path.join(HERE, "images", name)
        if path != "/images/" + name or not os.path.isfile(file):
            self.send(404, "text/plain", b"not found")
            return
        with open(file, "rb") as f:
            self.send(200, "image/png", f.read())


if __name__ == "__main__":
    port = int(sys.argv[3]) if len(sys.argv) > 3 else 443
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(sys.argv[1], sys.argv[2])
    server.socket = context.wrap_socket(server.socket, server_side=True)
    server.serve_forever()
